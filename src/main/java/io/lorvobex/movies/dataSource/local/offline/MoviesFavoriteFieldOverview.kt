package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to [MoviesFavorite.overview].
 */
internal object MoviesFavoriteFieldOverview :
    MutablePropertyReference1Impl(MoviesFavorite::class.java, "overview", "getOverview()Ljava/lang/String;", 0) {
    /**
     * Get the value of the property.
     *
     * @param receiver the [MoviesFavorite] to get the property from.
     * @return the value of the property.
     */
    override fun get(receiver: Any?): Any? {
        // The cast throws ClassCastException for a null or foreign receiver; a null overview is
        // returned as null rather than an empty string.
        return (receiver as MoviesFavorite).overview
    }

    /**
     * Set the value of the property to a new [String].
     *
     * @param receiver the [MoviesFavorite] to set the property on.
     * @param value the value to set.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MoviesFavorite).overview = value as String?
    }
}
