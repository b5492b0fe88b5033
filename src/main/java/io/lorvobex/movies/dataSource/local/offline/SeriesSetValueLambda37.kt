/*
 * Writes the realm_value_t held in field a of the argument into property key of obj through the
 * native realm_set_value call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import bridge.ManagedObject
import io.realm.kotlin.internal.interop.F_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.v_2

class SeriesSetValueLambda37(
    private val obj: ManagedObject,
    private val key: Long
) : Function1<v_2, Unit> {
    override operator fun invoke(value: v_2) {
        val realmValue = value.a
        val pointer = obj.pointer
        // static read that initializes the interop class before the native call
        F_2.a
        // obj.pointer must be a LongPointerWrapper, otherwise the cast throws ClassCastException
        // before any native write happens.
        realmcJNI.realm_set_value(
            (pointer as LongPointerWrapper).ptr,
            key,
            realm_value_t.b(realmValue),
            realmValue,
            false
        )
    }
}
