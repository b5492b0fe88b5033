/*
 * Resolves the property at key on obj through k_2.o and k_2.g. It then passes Ia.d_2.M, built from
 * obj.I, obj.H and that property, to z4.a_2.N with value.d(), updatePolicy and cache, and returns
 * nothing.
 */
package io.lorvobex.movies.dataSource.local.offline

import I7.d_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2
import t7.c_2
import w7.E_2
import w7.g0_2
import z4.a_2

class SeriesFavoriteSetValue56(
    private val obj: g0_2,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: c_2,
    private val cache: MutableMap<I7.a_2, I7.a_2>
) : Function1<d_2, Unit> {

    override fun invoke(realmValue: d_2) {
        val prop = k_2.o(this.obj.J as LongPointerWrapper, key)
        k_2.g(prop)

        val obj = this.obj
        // Throws ClassCastException unless value is an E_2.
        a_2.N(Ia.d_2.M(obj.I, obj.H, prop, false, false), (value as E_2).d(), updatePolicy, cache)
    }
}
