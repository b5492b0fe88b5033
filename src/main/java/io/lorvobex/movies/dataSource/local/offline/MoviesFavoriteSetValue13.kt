/*
 * Writes an already-built native value into one column of a managed object, handing its struct and
 * native address to the JNI setter.
 */
package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import realmobjects.ManagedObject

/**
 * Writes a native realm value into the [key] column of [obj].
 */
class MoviesFavoriteSetValue13(private val obj: ManagedObject, private val key: Long) : (RealmValue) -> Unit {

    override fun invoke(realmValue: RealmValue) {
        val pointer = obj.objectPointer
        val ptr = (pointer as LongPointerWrapper).ptr
        val value = realmValue.value
        // getCPtr gives the native address of the value struct, and that address is passed along
        // with the struct object itself.
        realmcJNI.realm_set_value(ptr, key, realm_value_t.getCPtr(value), value, false)
    }
}
