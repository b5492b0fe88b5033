package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to [MoviesFavorite.release_date].
 */
internal object MoviesFavoriteFieldReleaseDate :
    MutablePropertyReference1Impl(MoviesFavorite::class.java, "release_date", "getRelease_date()Ljava/lang/String;", 0) {
    /**
     * Get the value of the property.
     *
     * @param receiver the [MoviesFavorite] to get the property from.
     * @return the value of the property.
     */
    override fun get(receiver: Any?): Any? {
        // The release date stays a raw nullable String with no date parsing; the cast throws
        // ClassCastException for a null or foreign receiver.
        return (receiver as MoviesFavorite).release_date
    }

    /**
     * Set the value of the property to a new [String].
     *
     * @param receiver the [MoviesFavorite] to set the property on.
     * @param value the value to set.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MoviesFavorite).release_date = value as String?
    }
}
