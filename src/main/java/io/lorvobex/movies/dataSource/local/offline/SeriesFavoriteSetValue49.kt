/*
 * Writes realmValue.a into the property at key on obj by passing it straight to realm_set_value
 * with realm_value_t.b of that pointer. There is no owner check, no import and no allocator.
 */
package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.F_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.v_2
import w7.g0_2

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class SeriesFavoriteSetValue49(
    private val obj: g0_2,
    private val key: Long
) : Function1<v_2, Unit> {

    override fun invoke(realmValue: v_2) {
        val nativePtr = realmValue.a
        // Throws ClassCastException unless obj.J is a LongPointerWrapper.
        val realmPtr = (obj.J as LongPointerWrapper).ptr
        F_2.a
        realmcJNI.realm_set_value(realmPtr, key, realm_value_t.b(nativePtr), nativePtr, false)
    }
}
