/*
 * Passes the realm_value_t held by a v_2 to the native realm_set_value for obj and key, together
 * with the type tag that realm_value_t.b derives from it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.F_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.v_2

import core.ObjectReference

/** Writes an already converted native value into the property [key] of [obj]. */
class SeriesSetValue49(
    internal val obj: ObjectReference,
    internal val key: Long
) : (v_2) -> Unit {

    override fun invoke(realmValue: v_2) {
        val actual: realm_value_t = realmValue.a
        val pointer: NativePointer = obj.J
        // Throws ClassCastException unless obj.J is a LongPointerWrapper.
        val nativePointer = (pointer as LongPointerWrapper).ptr
        val interopInit = F_2.a
        // Nothing here allocates or frees actual, so its native memory stays with whoever built
        // the v_2.
        realmcJNI.realm_set_value(
            nativePointer,
            key,
            realm_value_t.b(actual),
            actual,
            false
        )
    }
}
