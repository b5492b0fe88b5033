// LongPointerWrapper.ptr is internal to the interop module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import I7.a_2
import I7.d_2

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI

import t7.c_2

import w7.E_2
import w7.g0_2
import w7.n0_2

/**
 * Writes an object value at the captured key; updatePolicy and cache are used only when the object
 * must go through n0_2.a first.
 */
class SeriesSetValueLambda10(
  private val obj: g0_2,
  private val key: Long,
  private val updatePolicy: c_2,
  private val cache: Map<Any?, Any?>,
) : Function1<d_2, Unit> {
  override operator fun invoke(value: d_2) {
    var realmObject = (value as E_2).k(a_2::class)
    obj.c()
    val existingReference = R4.c_2.y(realmObject)
    val owner = obj.H
    // A non-null result from R4.c_2.y is accepted only if its H equals obj.H; a mismatch throws
    // IllegalArgumentException pointing to findLatest.
    if (existingReference != null) {
      if (existingReference.H != owner) {
        throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
      }
    } else {
      val ownerRealm = owner.s()
      // With no reference, the object is passed with obj.I, owner.s(), updatePolicy and cache to
      // n0_2.a, and the returned object replaces realmObject.
      realmObject = n0_2.a(obj.I, ownerRealm, realmObject, updatePolicy, cache)
    }
    // Looked up again because realmObject may have been replaced by n0_2.a above, so the earlier
    // reference cannot be reused.
    val managedReference = R4.c_2.y(realmObject)
    val transportScope = h9.a_2(3)
    val transport = transportScope.i0(managedReference)
    val pointer = obj.J
    try {
      // Both transport.a and transport itself are passed as value arguments; the cast throws if
      // obj.J is not a LongPointerWrapper.
      realmcJNI.realm_set_value((pointer as LongPointerWrapper).ptr, key, transport.a, transport, false)
    } finally {
      // Reached even if realm_set_value throws, so the scope never stays open.
      transportScope.b0()
    }
  }
}
