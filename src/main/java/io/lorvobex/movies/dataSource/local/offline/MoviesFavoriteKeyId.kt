package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to the primary key [MoviesFavorite.id].
 */
internal object MoviesFavoriteKeyId :
    MutablePropertyReference1Impl(MoviesFavorite::class.java, "id", "getId()Ljava/lang/Integer;", 0) {
    /**
     * Get the value of the primary key.
     *
     * @param receiver the [MoviesFavorite] to get the primary key from.
     * @return the value of the primary key.
     */
    override fun get(receiver: Any?): Any? {
        // This reads the same id as MoviesFavoriteFieldId, with the same signature, so both
        // objects must change together if the key's type or name changes.
        return (receiver as MoviesFavorite).id
    }

    /**
     * Set the value of the primary key to a new [Int].
     *
     * @param receiver the [MoviesFavorite] to set the primary key on.
     * @param value the value to set.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MoviesFavorite).id = value as Int?
    }
}
