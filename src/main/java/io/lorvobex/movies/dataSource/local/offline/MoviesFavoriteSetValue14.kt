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
class MoviesFavoriteSetValue14(private val obj: ManagedObject, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any, Any>) : (RetryLambda) -> Unit {

    /**
     * The target is checked valid before the value is copied, so an invalid object fails early
     * with nothing written.
     */
    override fun invoke(realmValue: RetryLambda) {
        var value = (realmValue as RealmObjectValue).asRealmObject(LazyRowContentLambda::class)
        obj.checkValid()
        val reference = RealmObjects.managedReference(value)
        val owner = obj.owner
        if (reference != null) {
            // A managed value owned by another realm version throws instead of being relinked;
            // findLatest gives the copy this owner accepts.
            if (reference.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // The cache is shared across one import, so repeated references to one unmanaged
            // object map to a single managed copy.
            value = RealmCopy.copyToRealm(obj.mediator, owner.liveReference(), value, updatePolicy, cache)
        }
        val valueReference = RealmObjects.managedReference(value)
        // The transport lives in this scope, which is freed after the native write, even when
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
