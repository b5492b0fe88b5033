package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Movies.video_url, used for the Realm field list.
internal object MoviesVideoUrlField : MutablePropertyReference1Impl(Movies::class.java, "video_url", "getVideo_url()Ljava/lang/String;", 0) {
    /**
     * Any receiver other than a Movies throws ClassCastException, and a null video_url comes back
     * as null.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as Movies).video_url
    }

    /**
     * The value must be a String or null, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as Movies).video_url = value as String?
    }
}
