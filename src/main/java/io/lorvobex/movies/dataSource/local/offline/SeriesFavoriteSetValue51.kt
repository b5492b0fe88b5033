/*
 * Resolves the property at key on obj through k_2.p and k_2.m. It then hands g_2.C, built from
 * obj.I, obj.H and that property, to ta.c_2.o0 with 0, value.g(), updatePolicy and cache, and
 * returns that call's result.
 */
package io.lorvobex.movies.dataSource.local.offline

import B4.g_2
import I7.a_2
import I7.d_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2
import t7.c_2
import w7.E_2
import w7.g0_2

class SeriesFavoriteSetValue51(
    private val obj: g0_2,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: c_2,
    private val cache: MutableMap<a_2, a_2>
) : Function1<d_2, Any?> {

    override fun invoke(realmValue: d_2): Any? {
        val prop = k_2.p(this.obj.J as LongPointerWrapper, key)
        k_2.m(prop)

        val obj = this.obj
        // Throws ClassCastException unless value is an E_2.
        return ta.c_2.o0(g_2.C(obj.I, obj.H, prop, false, false), 0, (value as E_2).g(), updatePolicy, cache)
    }
}
