@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.F_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.v_2
import w7.g0_2

/**
 * Writes an already converted native value straight into property [key] of [obj], without any
 * object import.
 */
class SeriesSetValue25(
    private val obj: g0_2<*>,
    private val key: Long
) : Function1<v_2, Unit> {
  override fun invoke(realmValue: v_2) {
    val value = realmValue.a
    val ptr = obj.J
    // Value is read but not used
    F_2.a
    // The value's type tag is read from the same struct that is passed, so tag and payload always
    // agree.
    realmcJNI.realm_set_value(
        (ptr as LongPointerWrapper).ptr,
        key,
        realm_value_t.b(value),
        value,
        false
    )
  }
}
