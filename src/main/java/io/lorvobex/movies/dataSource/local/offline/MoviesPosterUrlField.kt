package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Movies.poster_url, used for the Realm field list.
internal object MoviesPosterUrlField : MutablePropertyReference1Impl(Movies::class.java, "poster_url", "getPoster_url()Ljava/lang/String;", 0) {
    /**
     * Any receiver other than a Movies throws ClassCastException, and a null poster_url comes back
     * as null.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as Movies).poster_url
    }

    /**
     * The value must be a String or null, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as Movies).poster_url = value as String?
    }
}
