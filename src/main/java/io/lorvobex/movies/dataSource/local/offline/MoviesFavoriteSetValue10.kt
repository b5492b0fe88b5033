package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import realmobjects.ManagedObject
import realmobjects.RealmCopy
import realmobjects.RealmObjectValue
import realmpolicy.UpdatePolicy
import realmrefs.RealmObjects
import realmtransport.RealmValueScope
import realmtypes.LazyRowContentLambda
import realmtypes.RetryLambda

/**
 * Links the realm object held by a value into the [key] column of [obj], copying the object
 * into the realm first when it is not managed yet.
 */
class MoviesFavoriteSetValue10(private val obj: ManagedObject, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any, Any>) : (RetryLambda) -> Unit {

    /**
     * The object is checked valid before anything is copied, so a closed or deleted target fails
     * before any new object is written.
     */
    override fun invoke(realmValue: RetryLambda) {
        var value = (realmValue as RealmObjectValue).asRealmObject(LazyRowContentLambda::class)
        obj.checkValid()
        val reference = RealmObjects.managedReference(value)
        val owner = obj.owner
        if (reference != null) {
            // A managed value from another realm or version is rejected instead of copied; only
            // unmanaged objects are imported.
            if (reference.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // The shared cache lets one unmanaged object reached twice in a single import be
            // copied only once.
            value = RealmCopy.copyToRealm(obj.mediator, owner.liveReference(), value, updatePolicy, cache)
        }
        val valueReference = RealmObjects.managedReference(value)
        // The scope owns the native transport memory and is freed after the write, also when
        // realm_set_value throws.
        val scope = RealmValueScope(3)
        val transport = scope.objectTransport(valueReference)
        val pointer = obj.objectPointer
        val ptr = (pointer as LongPointerWrapper).ptr
        try {
            realmcJNI.realm_set_value(ptr, key, realm_value_t.getCPtr(transport), transport, false)
        } finally {
            scope.free()
        }
    }
}
