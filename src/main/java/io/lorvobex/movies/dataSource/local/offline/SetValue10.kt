/*
 * Sets an object-link property. The incoming value is unwrapped to an object, which is either
 * checked against this object's owner or copied into the realm. The resulting object's reference
 * is then written by column key through realmcJNI.realm_set_value. ValueAllocator owns the native
 * transport memory only for that single call.
 */
package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI

import memory.ValueAllocator

import objects.ObjectCopier
import objects.ObjectReference
import objects.StoredValue

import policy.UpdateMode

import references.ObjectReferences

import values.LazyRowContentLambda
import values.RetryLambda

// Stores an object link, copying an unmanaged object into the realm first.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class SetValue10(
    private val cinteropObject: ObjectReference,
    private val key: Long,
    private val updatePolicy: UpdateMode,
    private val cache: Map<*, *>,
) : ((RetryLambda) -> Unit) {
    override fun invoke(value: RetryLambda) {
        // Throws ClassCastException if value is not a StoredValue.
        var target = (value as StoredValue).asObject(LazyRowContentLambda::class)
        // Runs before the lookup and the copy, so any exception it raises stops the call before
        // anything is copied into the realm.
        cinteropObject.checkValid()
        val existing = ObjectReferences.referenceOf(target)
        val owner = cinteropObject.owner
        // A target that has a reference is used as is, but only when its owner equals this
        // object's owner. For example, a target whose owner differs reaches the throw below, while
        // a target with no reference is copied in first.
        if (existing != null) {
            if (existing.owner != owner) {
                throw IllegalArgumentException(
                    "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                )
            }
        } else {
            // The copy replaces target, so the reference read below comes from the copied object
            // rather than the original; updatePolicy and cache are forwarded unchanged.
            target = ObjectCopier.copyToRealm(
                cinteropObject.mediator,
                owner.asLiveReference(),
                target,
                updatePolicy,
                cache,
            )
        }
        // Transport memory is released after the native call, also when realm_set_value throws.
        val allocator = ValueAllocator(3)
        val transport = allocator.objectTransport(ObjectReferences.referenceOf(target))
        val pointer = (cinteropObject.objectPointer as LongPointerWrapper<*>).ptr
        try {
            realmcJNI.realm_set_value(pointer, key, transport.a, transport, false)
        } finally {
            allocator.free()
        }
    }
}
