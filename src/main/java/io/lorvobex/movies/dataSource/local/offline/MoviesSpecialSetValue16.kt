/*
 * Gets a native handle for the property at key from obj's pointer via k_2.o, passes it to k_2.g,
 * wraps it with obj.I and obj.H through Ia.d_2.M, then gives a_2.N that wrapper, value's
 * collection, updatePolicy and cache.
 */
package io.lorvobex.movies.dataSource.local.offline

import I7.d_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.k_2
import t7.c_2
import w7.E_2
import w7.g0_2
import z4.a_2

/**
 * Writes the collection held by [value] into the property at [key] of [obj].
 */
class MoviesSpecialSetValue16(
    private val obj: g0_2,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: c_2,
    private val cache: MutableMap<Any?, Any?>
) : Function1<d_2, Unit> {

    override fun invoke(realmValue: d_2) {
        val pointer: NativePointer = obj.J
        // The cast throws ClassCastException if obj.J is another kind of NativePointer, before any
        // native work starts.
        val wrapper: LongPointerWrapper = k_2.o(pointer as LongPointerWrapper, key)
        k_2.g(wrapper)
        // Casting value to E_2 throws NullPointerException when value is null and
        // ClassCastException for any other type.
        a_2.N(Ia.d_2.M(obj.I, obj.H, wrapper, false, false), (value as E_2).d(), updatePolicy, cache)
    }
}
