/*
 * Fetches a pointer for key from obj.J with k_2.o, runs k_2.g on it, then hands Ia.d_2.M over that
 * pointer, the captured value's d() result, updatePolicy and cache to a_2.N.
 */
package io.lorvobex.movies.dataSource.local.offline

import I7.d_2

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2

import t7.c_2

import w7.E_2
import w7.g0_2

import z4.a_2

class SeriesSetValueLambda12(
  private val obj: g0_2,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: c_2,
  private val cache: Map<Any?, Any?>,
) : Function1<d_2, Unit> {
  override operator fun invoke(realmValue: d_2) {
    val pointer = obj.J
    val dictionaryPointer = k_2.o(pointer as LongPointerWrapper, key)
    k_2.g(dictionaryPointer)
    // A captured value that is not an E_2 throws ClassCastException at this call.
    a_2.N(
      Ia.d_2.M(obj.I, obj.H, dictionaryPointer, false, false),
      ((value as d_2) as E_2).d(),
      updatePolicy,
      cache
    )
  }
}
