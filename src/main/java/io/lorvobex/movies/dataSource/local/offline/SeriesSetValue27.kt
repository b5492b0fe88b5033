package io.lorvobex.movies.dataSource.local.offline

import B4.g_2
import I7.d_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2
import t7.c_2
import w7.E_2
import w7.g0_2

/**
 * Replaces the collection under [key] with the elements of [value], inserting from index 0, and
 * returns the insert's result.
 */
class SeriesSetValue27(
    private val obj: g0_2<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: c_2,
    private val cache: MutableMap<Any?, Any?>
) : Function1<d_2, Any?> {
  override fun invoke(realmValue: d_2): Any? {
    val ptr = obj.J
    val dstList = k_2.p(
        ptr as LongPointerWrapper,
        key
    )
    // Clearing before the insert at index 0 leaves the collection holding exactly the new elements
    // in their given order.
    k_2.m(dstList)
    val container
        = g_2.C(obj.I, obj.H, dstList, false, false)
    // [value] must be an E_2, otherwise this cast throws ClassCastException before anything is
    // written.
    val elements = (value as E_2).g()
    return ta.c_2.o0(
        container,
        0,
        elements,
        updatePolicy,
        cache
    )
  }
}
