/*
 * A one-argument function object that writes a value into the column with key key on the object
 * behind cinteropObject. It passes the native object pointer, that key and the value to
 * realmcJNI.realm_set_value in one call.
 */
package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.v_2

import objects.ObjectReference

// Writes a converted value straight into the property of the managed object.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class SetValue1(
    private val cinteropObject: ObjectReference,
    private val key: Long,
) : ((v_2) -> Unit) {
    override fun invoke(value: v_2) {
        val realmValue = value.a
        // The cast throws ClassCastException unless objectPointer is a LongPointerWrapper; its ptr
        // is the raw handle handed to the JNI setter.
        val pointer = (cinteropObject.objectPointer as LongPointerWrapper<*>).ptr
        realmcJNI.realm_set_value(pointer, key, realm_value_t.b(realmValue), realmValue, false)
    }
}
