// LongPointerWrapper.ptr is internal to the interop module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.v_2

import w7.g0_2

/**
 * Follows the same write path as SeriesSetValueLambda1: the realm_value_t carried in v_2.a is set
 * at the captured key through the pointer in obj.J.
 */
class SeriesSetValueLambda13(
  private val obj: g0_2,
  private val key: Long,
) : Function1<v_2, Unit> {
  override operator fun invoke(value: v_2) {
    setRealmValue(
      value =
      value.a
    )
  }

  private fun setRealmValue(value: realm_value_t) {
    // Throws ClassCastException if obj.J is not a LongPointerWrapper; realm_set_value receives
    // realm_value_t.b(value) and the value, with false as the last argument.
    realmcJNI.realm_set_value((obj.J as LongPointerWrapper).ptr, key, realm_value_t.b(value), value, false)
  }
}
