package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Movies.title, used for the Realm field list.
internal object MoviesTitleField : MutablePropertyReference1Impl(Movies::class.java, "title", "getTitle()Ljava/lang/String;", 0) {
    /**
     * Any receiver other than a Movies throws ClassCastException, and a null title comes back as
     * null.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as Movies).title
    }

    /**
     * The value must be a String or null, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as Movies).title = value as String?
    }
}
