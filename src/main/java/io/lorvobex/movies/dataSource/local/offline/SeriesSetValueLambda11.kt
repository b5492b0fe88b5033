/*
 * Runs k_2.p and then k_2.m on the pointer for key, then passes g_2.C over it, together with the
 * captured value's g() result, updatePolicy and cache, to ta.c_2.o0 and returns that result.
 */
package io.lorvobex.movies.dataSource.local.offline

import B4.g_2

import I7.d_2

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2

import t7.c_2

import w7.E_2
import w7.g0_2

class SeriesSetValueLambda11(
  private val obj: g0_2,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: c_2,
  private val cache: Map<Any?, Any?>,
) : Function1<d_2, Any?> {
  override operator fun invoke(realmValue: d_2): Any? {
    val pointer = obj.J
    val listPointer = k_2.p(pointer as LongPointerWrapper, key)
    k_2.m(listPointer)
    // The captured value, not realmValue, is cast to E_2; a non-E_2 value throws
    // ClassCastException.
    return ta.c_2.o0(
      g_2.C(obj.I, obj.H, listPointer, false, false),
      0,
      ((value as d_2) as E_2).g(),
      updatePolicy,
      cache
    )
  }
}
