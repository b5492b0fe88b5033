package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Movies.id, used as the Realm primary key.
internal object MoviesPrimaryKeyField : MutablePropertyReference1Impl(Movies::class.java, "id", "getId()Ljava/lang/Integer;", 0) {
    /**
     * Any receiver other than a Movies throws ClassCastException, and a null id is returned as
     * null.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as Movies).id
    }

    /**
     * The value must be an Int or null, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as Movies).id = value as Int?
    }
}
