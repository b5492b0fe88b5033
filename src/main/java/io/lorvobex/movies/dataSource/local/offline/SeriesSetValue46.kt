@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import types.LazyRowContentLambda
import types.RetryLambda

import io.realm.kotlin.internal.interop.F_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import policy.UpdatePolicy

import core.ClassInfo
import core.ObjectReference
import core.RealmValueWrapper
import core.TaggedHolder

import references.RealmObjects

import memory.ValueBuilder

/**
 * Writes an object value into the property [key] of [obj]; an object without a
 * reference is copied in first, a referenced one must belong to the same owner.
 */
class SeriesSetValue46(
    internal val obj: ObjectReference,
    internal val key: Long,
    internal val updatePolicy: UpdatePolicy,
    internal val cache: MutableMap<Any?, Any?>
) : (RetryLambda) -> Unit {

    /**
     * Objects already holding a reference are only checked; any other object is copied in first
     * through TaggedHolder.a.
     */
    override fun invoke(realmValue: RetryLambda) {
        val realmValueWrapper = realmValue as RealmValueWrapper
        var realmObject = realmValueWrapper.k(LazyRowContentLambda::class)
        obj.c()
        val objRef = RealmObjects.y(realmObject)
        val classInfo: ClassInfo = obj.H
        if (objRef != null) {
            // A reference whose H differs from obj.H is rejected here, before anything is written.
            if (objRef.H != classInfo) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // realmObject is replaced by the copy, so the reference read after this branch belongs
            // to the copy, not to the caller's object.
            realmObject = TaggedHolder.a(obj.I, classInfo.s(), realmObject, updatePolicy, cache)
        }
        // Read again here because realmObject may have been reassigned above.
        val managedReference = RealmObjects.y(realmObject)
        val builder = ValueBuilder(3)
        val value: realm_value_t = builder.i0(managedReference)
        val pointer: NativePointer = obj.J
        val nativePointer = (pointer as LongPointerWrapper).ptr
        val interopInit = F_2.a
        try {
            realmcJNI.realm_set_value(nativePointer, key, value.a, value, false)
        } finally {
            // b0 runs only after realm_set_value returns or throws, so the value stays valid for the
            // native call.
            builder.b0()
        }
    }
}
