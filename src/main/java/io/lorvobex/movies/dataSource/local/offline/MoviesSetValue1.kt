/*
 * Writes one already converted RealmValue into a single property of a managed object through a
 * native realm_set_value call. The property is chosen by the key given at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import objectstore.ObjectReference

// Writes a primitive Realm value into the given property of a managed object.
internal class MoviesSetValue1(
    private val obj: ObjectReference,
    private val key: Long
) : Function1<Any?, Unit> {
    /**
     * The untyped Function1 entry point; an argument that is not a RealmValue fails the cast with
     * an exception.
     */
    override fun invoke(p1: Any?) {
        return invoke(p1 as RealmValue)
    }

    operator fun invoke(realmValue: RealmValue) {
        val value_ = realmValue.value
        obj.objectPointer.let { realmcJNI.realm_set_value((it as LongPointerWrapper).ptr, key, realm_value_t.b(value_), value_, false) }
    }
}
