/*
 * Sets the property under key of a Realm object straight from a RealmValue that is already
 * converted. invoke passes the object's native pointer, the key and the wrapped native value to
 * realm_set_value, with no copying or owner check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import core.RealmObjectRef

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

class SeriesSetValueRaw21(
    private val obj: RealmObjectRef,
    private val key: Long
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        realmcJNI.realm_set_value((obj.objectPointer as LongPointerWrapper).ptr, key, realm_value_t.b(realmValue.value), realmValue.value, false)
    }
}
