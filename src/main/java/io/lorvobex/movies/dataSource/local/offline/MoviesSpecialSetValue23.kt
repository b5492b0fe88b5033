/*
 * Gets a native handle for the property at key from obj's pointer via k_2.p, passes it to k_2.m,
 * wraps it with obj.I and obj.H through g_2.C, then hands it to ta.c_2.o0 with value's collection,
 * updatePolicy and cache. Whatever o0 returns is returned by invoke.
 */
package io.lorvobex.movies.dataSource.local.offline

import B4.g_2
import I7.d_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.k_2
import t7.c_2
import w7.E_2
import w7.g0_2

/**
 * Writes the collection held by [value] into the property at [key] of [obj], starting at index 0.
 */
class MoviesSpecialSetValue23(
    private val obj: g0_2,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: c_2,
    private val cache: MutableMap<Any?, Any?>
) : Function1<d_2, Any?> {

    override fun invoke(realmValue: d_2): Any? {
        val pointer: NativePointer = obj.J
        // The cast throws ClassCastException if obj.J is not a LongPointerWrapper, before any
        // native work starts.
        val wrapper: LongPointerWrapper = k_2.p(pointer as LongPointerWrapper, key)
        k_2.m(wrapper)
        // Casting value to E_2 throws NullPointerException when value is null and
        // ClassCastException for any other type.
        return ta.c_2.o0(g_2.C(obj.I, obj.H, wrapper, false, false), 0, (value as E_2).g(), updatePolicy, cache)
    }
}
