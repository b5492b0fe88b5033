/*
 * Stores a prepared native value in one column of a managed object by passing the raw object
 * pointer, column key and value struct straight to the JNI setter.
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
class MoviesFavoriteSetValue1(private val obj: ManagedObject, private val key: Long) : (RealmValue) -> Unit {

    override fun invoke(realmValue: RealmValue) {
        val pointer = obj.objectPointer
        // A pointer that is not a LongPointerWrapper throws ClassCastException here, before
        // anything is written.
        val ptr = (pointer as LongPointerWrapper).ptr
        val value = realmValue.value
        realmcJNI.realm_set_value(ptr, key, realm_value_t.getCPtr(value), value, false)
    }
}
