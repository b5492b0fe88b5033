@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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

/**
 * Links a single object property: an object already managed must belong to the same owner, and an
 * unmanaged one is imported first.
 */
class SeriesSetValue34(
    private val obj: g0_2<*>,
    private val key: Long,
    private val updatePolicy: c_2,
    private val cache: MutableMap<Any?, Any?>
) : Function1<d_2, Unit> {
  override fun invoke(realmValue: d_2) {
    var target = (realmValue as E_2).k(a_2::class)
    obj.c()
    // A non-null reference means the object is already managed, so it is checked rather than
    // copied.
    val existingReference = R4.c_2.y(target)
    val owner = obj.H
    if (existingReference != null) {
      // Objects from another owner or version are rejected here before any write happens.
      require(existingReference.H == owner) { "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit." }
    } else {
      // Object without a reference yet: import it before linking
      val liveOwner = owner.s()
      // The shared cache lets the same unmanaged object imported twice in one call map to a single
      // managed copy.
      target = n0_2.a(
          obj.I,
          liveOwner,
          target,
          updatePolicy,
          cache
      )
    }
    val managedReference = R4.c_2.y(target)
    val typeConverter = h9.a_2(3)
    val transport = typeConverter.i0(managedReference)
    val ptr = obj.J
    // Value is read but not used
    F_2.a
    // Stores the link using the managed reference, never the unmanaged input, so the target always
    // exists in the owner.
    try {
      realmcJNI.realm_set_value(
          (ptr as LongPointerWrapper).ptr,
          key,
          transport.a,
          transport,
          false
      )
    } finally {
      // Releases the converter's native memory only after the write, since the value struct points
      // into it, and also when the write throws.
      typeConverter.b0()
    }
  }
}
