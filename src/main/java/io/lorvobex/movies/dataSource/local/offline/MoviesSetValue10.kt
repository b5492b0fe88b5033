/*
 * Stores an object reference into one property of a managed object. The value is unwrapped from a
 * ValueImpl. If it already has a realm reference, that reference must belong to the same owner as
 * the target object. Otherwise the value is first copied into the owner's live realm, using the
 * update mode and cache held since construction. The resulting reference is packed into a
 * temporary native value and written through realm_set_value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import allocation.ValueAllocator
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import objectstore.ObjectCopier
import objectstore.ObjectReference
import objectstore.OwnerRealm
import objectstore.ValueImpl
import references.ReferenceLookup
import updates.UpdateMode
import values.LazyRowContentLambda
import values.RetryLambda

// Writes an object value into the given property, copying unmanaged objects into the realm first.
internal class MoviesSetValue10(
    private val obj: ObjectReference,
    private val key: Long,
    private val updatePolicy: UpdateMode,
    private val cache: Map<OwnerRealm, ObjectReference>
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        return invoke(p1 as RetryLambda)
    }

    operator fun invoke(realmValue: RetryLambda) {
        var value_ = (realmValue as ValueImpl).asObject(LazyRowContentLambda::class)
        // The target object is checked before any lookup or copy, so nothing is copied into the
        // realm if this check throws.
        obj.checkValid()
        val reference = ReferenceLookup.referenceOf(value_)
        val owner = obj.owner
        if (reference != null) {
            if (reference.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            value_ = ObjectCopier.copyToRealm(
                obj.mediator,
                owner.liveRealm(),
                value_,
                updatePolicy,
                cache,
            )
        }
        val allocator = ValueAllocator(3)
        val transport = allocator.objectValue(ReferenceLookup.referenceOf(value_))
        try {
            obj.objectPointer.let { realmcJNI.realm_set_value((it as LongPointerWrapper).ptr, key, transport.a, transport, false) }
        } finally {
            // Runs even when realm_set_value throws, so the native value allocated above is always
            // released.
            allocator.free()
        }
    }
}
