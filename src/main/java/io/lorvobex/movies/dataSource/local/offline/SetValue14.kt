/*
 * Writes an object link into the column with key key. The value is unwrapped to an object, and an
 * object that already has a reference must share cinteropObject's owner. An object without one is
 * copied in with updatePolicy and cache. The final object's reference travels through memory from
 * a ValueAllocator to realmcJNI.realm_set_value.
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
class SetValue14(
    private val cinteropObject: ObjectReference,
    private val key: Long,
    private val updatePolicy: UpdateMode,
    private val cache: Map<*, *>,
) : ((RetryLambda) -> Unit) {
    override fun invoke(value: RetryLambda) {
        // The cast throws ClassCastException for any value that is not a StoredValue.
        var target = (value as StoredValue).asObject(LazyRowContentLambda::class)
        // Called before any copy, so an exception here leaves the realm without new objects.
        cinteropObject.checkValid()
        val existing = ObjectReferences.referenceOf(target)
        val owner = cinteropObject.owner
        // The case is chosen by reference: with one, the owners are compared and a mismatch
        // throws; without one, the object is copied into the realm.
        if (existing != null) {
            if (existing.owner != owner) {
                throw IllegalArgumentException(
                    "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                )
            }
        } else {
            // target is reassigned to the copy, so referenceOf below reads the copied object's
            // reference, not the original's.
            target = ObjectCopier.copyToRealm(
                cinteropObject.mediator,
                owner.asLiveReference(),
                target,
                updatePolicy,
                cache,
            )
        }
        // Freed after the setter, also when it throws.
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
