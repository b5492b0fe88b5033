package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Movies.logo_url, used for the Realm field list.
internal object MoviesLogoUrlField : MutablePropertyReference1Impl(Movies::class.java, "logo_url", "getLogo_url()Ljava/lang/String;", 0) {
    /**
     * Any receiver other than a Movies throws ClassCastException, and a null logo_url comes back
     * as null.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as Movies).logo_url
    }

    /**
     * The value must be a String or null, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as Movies).logo_url = value as String?
    }
}
