/*
 * Sets object property key of obj to the object carried by the incoming value. That object must
 * end up managed in obj's version: a managed one is rejected unless its handle equals obj.handle,
 * and an unmanaged one is first copied in with copyToRealm under updatePolicy and cache. Its
 * reference then goes through a ProxyAdapter into the transport passed to realm_set_value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.dataSource.local.offline

import bridge.ManagedObject
import bridge.ManagedRealmObject
import bridge.ObjectImporter
import app.compat.ProxyAdapter
import io.realm.kotlin.internal.interop.F_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import objects.ManagedObjectUtils
import policy.UpdatePolicy
import realmtypes.LazyRowContentLambda
import realmtypes.RealmValue

class SeriesSetValueLambda38(
    private val obj: ManagedObject,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : Function1<RealmValue, Unit> {
    override operator fun invoke(realmValue: RealmValue) {
        // realmValue must be a ManagedRealmObject, otherwise this cast throws ClassCastException
        // before any check runs.
        var realmObject: LazyRowContentLambda =
            (realmValue as ManagedRealmObject).asRealmObject(LazyRowContentLambda::class)
        // Runs before the handle is read, so an invalid target fails before anything is copied or
        // written.
        obj.checkValid()
        val reference = ManagedObjectUtils.unwrap(realmObject)
        val handle = obj.handle
        if (reference != null) {
            // a managed object must belong to the same version as the target
            if (reference.handle != handle) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            realmObject = ObjectImporter.copyToRealm(obj.realm, handle.writableRealm(), realmObject, updatePolicy, cache)
        }
        // Unwrapped again because the else branch may have replaced realmObject with its managed
        // copy.
        val managedReference = ManagedObjectUtils.unwrap(realmObject)
        val adapter = ProxyAdapter(3)
        val transport = adapter.toRealmObject(managedReference)
        val pointer = obj.pointer
        // static read that initializes the interop class before the native call
        F_2.a
        try {
            realmcJNI.realm_set_value(
                (pointer as LongPointerWrapper).ptr,
                key,
                transport.a,
                transport,
                false
            )
        } finally {
            // Closed only after realm_set_value, which still reads transport produced by this
            // adapter, and also when it throws.
            adapter.close()
        }
    }
}
