package io.lorvobex.movies.dataSource.local.offline

import I7.d_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2
import t7.c_2
import w7.E_2
import w7.g0_2
import z4.a_2

/**
 * Replaces the collection stored under [key] of [obj] with the elements of [value], using the
 * given update policy and the shared import cache.
 */
class SeriesSetValue24(
    private val obj: g0_2<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: c_2,
    private val cache: MutableMap<Any?, Any?>
) : Function1<d_2, Unit> {
  override fun invoke(realmValue: d_2) {
    val ptr = obj.J
    val dstList = k_2.o(
        ptr as LongPointerWrapper,
        key
    )
    // The native collection is cleared first, so the result holds only the new elements and never
    // keeps old ones.
    k_2.g(dstList)
    val container
        = Ia.d_2.M(obj.I, obj.H, dstList, false, false)
    // [value] must be an E_2, otherwise this cast throws ClassCastException before anything is
    // written.
    val elements = (value as E_2).d()
    a_2.N(
        container,
        elements,
        updatePolicy,
        cache
    )
  }
}
