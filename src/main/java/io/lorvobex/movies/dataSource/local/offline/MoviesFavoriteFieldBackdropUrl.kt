package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to [MoviesFavorite.backdrop_url].
 */
internal object MoviesFavoriteFieldBackdropUrl :
    MutablePropertyReference1Impl(MoviesFavorite::class.java, "backdrop_url", "getBackdrop_url()Ljava/lang/String;", 0) {
    /**
     * Get the value of the property.
     *
     * @param receiver the [MoviesFavorite] to get the property from.
     * @return the value of the property.
     */
    override fun get(receiver: Any?): Any? {
        // The cast throws ClassCastException for a null or foreign receiver; the name and
        // "getBackdrop_url" signature must stay in step if the property is renamed.
        return (receiver as MoviesFavorite).backdrop_url
    }

    /**
     * Set the value of the property to a new [String].
     *
     * @param receiver the [MoviesFavorite] to set the property on.
     * @param value the value to set.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MoviesFavorite).backdrop_url = value as String?
    }
}
