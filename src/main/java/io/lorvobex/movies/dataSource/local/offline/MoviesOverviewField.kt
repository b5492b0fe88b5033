package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Movies.overview, used for the Realm field list.
internal object MoviesOverviewField : MutablePropertyReference1Impl(Movies::class.java, "overview", "getOverview()Ljava/lang/String;", 0) {
    /**
     * Any receiver other than a Movies throws ClassCastException, and a null overview comes back
     * as null.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as Movies).overview
    }

    /**
     * The value must be a String or null, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as Movies).overview = value as String?
    }
}
