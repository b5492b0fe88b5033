package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to [MoviesFavorite.type].
 */
internal object MoviesFavoriteFieldType :
    MutablePropertyReference1Impl(MoviesFavorite::class.java, "type", "getType()Ljava/lang/String;", 0) {
    /**
     * Get the value of the property.
     *
     * @param receiver the [MoviesFavorite] to get the property from.
     * @return the value of the property.
     */
    override fun get(receiver: Any?): Any? {
        // Type is returned as a raw nullable String; the cast throws ClassCastException for a null
        // or foreign receiver, and a null type stays null.
        return (receiver as MoviesFavorite).type
    }

    /**
     * Set the value of the property to a new [String].
     *
     * @param receiver the [MoviesFavorite] to set the property on.
     * @param value the value to set.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MoviesFavorite).type = value as String?
    }
}
