@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import I7.a_2
import I7.d_2
import io.realm.kotlin.internal.interop.F_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import t7.c_2
import w7.E_2
import w7.g0_2
import w7.h0_2
import w7.n0_2
import w7.t_2

/**
 * Stores the object referenced by the given value in the property at [key] of [obj],
 * importing it first when it is not managed yet.
 */
class MoviesSpecialSetValue2(
    private val obj: g0_2,
    private val key: Long,
    private val updatePolicy: c_2,
    private val cache: MutableMap<Any?, Any?>
) : Function1<d_2, Unit> {

    override fun invoke(realmValue: d_2) {
        var realmObject: a_2 = (realmValue as E_2).k(a_2::class)
        obj.c()
        val internalRealmObject: g0_2? = R4.c_2.y(realmObject)
        val classInfo: h0_2 = obj.H
        if (internalRealmObject != null) {
            if (internalRealmObject.H != classInfo) {
                // A managed object whose class info differs from the target's is rejected rather
                // than silently copied, so callers must pass an up-to-date instance.
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // Only unmanaged objects are imported, using the live realm from the target's class
            // info and sharing the cache across nested imports.
            val liveRealm: t_2 = classInfo.s()
            realmObject = n0_2.a(obj.I, liveRealm, realmObject, updatePolicy, cache)
        }
        // Read again after the branch because importing replaces realmObject with its
        // managed copy.
        val managedRef = R4.c_2.y(realmObject)
        val realmValueBuilder = h9.a_2(3)
        val transport: realm_value_t = realmValueBuilder.i0(managedRef)
        val pointer: NativePointer = obj.J
        val objectPointer = (pointer as LongPointerWrapper).ptr
        F_2.a
        try {
            realmcJNI.realm_set_value(objectPointer, key, transport.a, transport, false)
        } finally {
            // Called after realm_set_value so the transport value stays valid for the native call; it
            // also runs if that call throws.
            realmValueBuilder.b0()
        }
    }
}
