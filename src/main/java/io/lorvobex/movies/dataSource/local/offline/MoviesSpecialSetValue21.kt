/*
 * Hands an already built realm_value_t straight to realmcJNI.realm_set_value for the property at
 * key of obj, with no conversion or object import; the value is not released here, so its lifetime
 * stays with the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.F_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.v_2
import w7.g0_2

/**
 * Stores the given realm_value_t in the property at [key] of [obj].
 */
class MoviesSpecialSetValue21(
    private val obj: g0_2,
    private val key: Long
) : Function1<v_2, Unit> {

    override fun invoke(realmValue: v_2) {
        val pointer: NativePointer = obj.J
        // The raw address comes from ptr, so obj.J must be a LongPointerWrapper or this throws
        // ClassCastException.
        val objectPointer = (pointer as LongPointerWrapper).ptr
        F_2.a
        // Both the value itself and the result of realm_value_t.b on it are passed, followed by
        // false as the last argument.
        realmcJNI.realm_set_value(objectPointer, key, realm_value_t.b(realmValue.a), realmValue.a, false)
    }
}
