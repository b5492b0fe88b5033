/*
 * Links the property under key of a Realm object to another object. invoke reads the incoming
 * value as a StoredObject and checks that the owning object is still valid. A managed target must
 * share the owner object's owner, and a target without an object reference is first copied into
 * the realm with the given update policy and cache. The target's reference is then written into a
 * native value, and realm_set_value stores it on the object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import core.RealmObjectRef
import core.ValueAccessor
import core.copyToRealm

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import memory.ValueWriter

import model.MixedValue
import model.StoredObject

import objectrefs.objectReferenceOf

import policy.UpdatePolicy

class SeriesSetValueLinkObject14(
    private val obj: RealmObjectRef,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (MixedValue) -> Unit {
    override fun invoke(realmValue: MixedValue) {
        var target = (realmValue as ValueAccessor).asObject(StoredObject::class)
        // The check runs before copyToRealm, so an invalid object fails before anything is copied
        // into the realm.
        obj.checkValid()
        val targetReference = objectReferenceOf(target)
        val owner = obj.owner
        if (targetReference != null) {
            // Owners are compared with !=, so a managed target from any other owner is rejected,
            // not linked.
            if (targetReference.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // Unmanaged objects are copied into the realm before they are linked.
            target = copyToRealm(obj.mediator, owner.asLiveReference(), target, updatePolicy, cache)
        }
        val writer = ValueWriter(3)
        // The transport value lives in the writer's memory, so it is only used inside the try
        // block that ends by freeing the writer.
        val transport: realm_value_t = writer.writeObject(objectReferenceOf(target))
        try {
            realmcJNI.realm_set_value((obj.objectPointer as LongPointerWrapper).ptr, key, transport.a, transport, false)
        } finally {
            // Frees the native memory held by the writer, also when realm_set_value throws.
            writer.free()
        }
    }
}
