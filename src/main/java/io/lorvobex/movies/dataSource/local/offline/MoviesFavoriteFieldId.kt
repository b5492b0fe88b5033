package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to [MoviesFavorite.id].
 */
internal object MoviesFavoriteFieldId :
    MutablePropertyReference1Impl(MoviesFavorite::class.java, "id", "getId()Ljava/lang/Integer;", 0) {
    /**
     * Get the value of the property.
     *
     * @param receiver the [MoviesFavorite] to get the property from.
     * @return the value of the property.
     */
    override fun get(receiver: Any?): Any? {
        // The unchecked cast throws ClassCastException for any receiver that is not a
        // MoviesFavorite, including null; a null id on a valid receiver is returned as null.
        return (receiver as MoviesFavorite).id
    }

    /**
     * Set the value of the property to a new [Int].
     *
     * @param receiver the [MoviesFavorite] to set the property on.
     * @param value the value to set.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MoviesFavorite).id = value as Int?
    }
}
