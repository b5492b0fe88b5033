package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to [MoviesFavorite.genres].
 */
internal object MoviesFavoriteFieldGenres :
    MutablePropertyReference1Impl(MoviesFavorite::class.java, "genres", "getGenres()Ljava/lang/String;", 0) {
    /**
     * Get the value of the property.
     *
     * @param receiver the [MoviesFavorite] to get the property from.
     * @return the value of the property.
     */
    override fun get(receiver: Any?): Any? {
        // Genres is held as a single nullable String, not a list; the cast throws
        // ClassCastException for a null or foreign receiver.
        return (receiver as MoviesFavorite).genres
    }

    /**
     * Set the value of the property to a new [String].
     *
     * @param receiver the [MoviesFavorite] to set the property on.
     * @param value the value to set.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MoviesFavorite).genres = value as String?
    }
}
