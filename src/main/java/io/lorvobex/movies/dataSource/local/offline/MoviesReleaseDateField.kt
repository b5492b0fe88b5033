/*
 * Exposes the release_date string of Movies as a singleton mutable property reference whose get
 * and set take untyped arguments.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Movies.release_date, used for the Realm field list.
internal object MoviesReleaseDateField : MutablePropertyReference1Impl(Movies::class.java, "release_date", "getRelease_date()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Movies).release_date
    }

    /**
     * A null or non-Movies receiver, or a non-null value that is not a String, fails the cast with
     * an exception; a null value is stored as is.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as Movies).release_date = value as String?
    }
}
