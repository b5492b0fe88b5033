package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to [MoviesFavorite.vj].
 */
internal object MoviesFavoriteFieldVj :
    MutablePropertyReference1Impl(MoviesFavorite::class.java, "vj", "getVj()Ljava/lang/String;", 0) {
    /**
     * Get the value of the property.
     *
     * @param receiver the [MoviesFavorite] to get the property from.
     * @return the value of the property.
     */
    override fun get(receiver: Any?): Any? {
        // The cast throws ClassCastException for a null or foreign receiver, while a null vj on a
        // MoviesFavorite passes through unchanged as null.
        return (receiver as MoviesFavorite).vj
    }

    /**
     * Set the value of the property to a new [String].
     *
     * @param receiver the [MoviesFavorite] to set the property on.
     * @param value the value to set.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MoviesFavorite).vj = value as String?
    }
}
