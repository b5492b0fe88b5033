/*
 * Writes a value into the property at key on obj. The value from the transport is kept when
 * R4.c_2.y yields a result whose H matches obj.H, or imported with n0_2.a, using updatePolicy and
 * cache, when that lookup yields null. The final value is converted by a scratch allocator and
 * written through realm_set_value.
 */
package io.lorvobex.movies.dataSource.local.offline

import I7.a_2
import I7.d_2
import io.realm.kotlin.internal.interop.F_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import t7.c_2
import w7.E_2
import w7.g0_2
import w7.n0_2

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class SeriesFavoriteSetValue46(
    private val obj: g0_2,
    private val key: Long,
    private val updatePolicy: c_2,
    private val cache: MutableMap<a_2, a_2>
) : Function1<d_2, Unit> {

    override fun invoke(realmValue: d_2) {
        val transport = realmValue as E_2
        var value = transport.k(a_2::class)

        obj.c()

        val existing = R4.c_2.y(value)
        val owner = obj.H
        if (existing != null) {
            // A mismatched H makes the call fail with IllegalArgumentException instead of
            // importing, so nothing is written.
            if (existing.H != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\n" +
                        "up-to-date version of the object in the given context before importing\n" +
                        "it.")
            }
        } else {
            // Import a new object into the realm
            val liveRealm = owner.s()
            value = n0_2.a(obj.I, liveRealm, value, updatePolicy, cache)
        }

        // Looked up again because the import branch may have replaced value, and the write must
        // use the imported one.
        val newValue = R4.c_2.y(value)
        val allocator = h9.a_2(3)
        val nativeValue = allocator.i0(newValue)
        val realmPtr = obj.J

        F_2.a
        try {
            realmcJNI.realm_set_value((realmPtr as LongPointerWrapper).ptr, key, nativeValue.a, nativeValue, false)
        } finally {
            // Runs even when the native write throws, so the allocator is released on every path.
            allocator.b0()
        }
    }
}
