package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Movies.status, used for the Realm field list.
internal object MoviesStatusField : MutablePropertyReference1Impl(Movies::class.java, "status", "getStatus()Ljava/lang/String;", 0) {
    /**
     * Any receiver other than a Movies throws ClassCastException, and a null status comes back as
     * null.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as Movies).status
    }

    /**
     * The value must be a String or null, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as Movies).status = value as String?
    }
}
