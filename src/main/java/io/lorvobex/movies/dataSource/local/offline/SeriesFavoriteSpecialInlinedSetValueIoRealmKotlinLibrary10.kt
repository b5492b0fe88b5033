package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.RealmReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.inputScope
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Stores an object held inside a RealmAny into one object-valued property of a managed Realm
 * object. An object that is already managed must belong to the same realm version as the target.
 * An unmanaged object is first copied in using the stored update policy and cache, and then the
 * managed reference is written through RealmInterop.
 */
public class SeriesFavoriteSpecialInlinedSetValueIoRealmKotlinLibrary10: Function1<Any?, Any?> {
    private val obj: RealmObjectReference<*>
    private val key: Long
    private val updatePolicy: UpdatePolicy
    /**
     * Shared with copyToRealm, so the same unmanaged instance imported more than once within one
     * operation can map to a single managed copy.
     */
    private val cache: UnmanagedToManagedObjectCache

    public constructor(
        obj: RealmObjectReference<*>,
        key: Long,
        updatePolicy: UpdatePolicy,
        cache: UnmanagedToManagedObjectCache
    )  : super() {
        this.obj = obj
        this.key = key
        this.updatePolicy = updatePolicy
        this.cache = cache
    }
    
    public override operator fun invoke(realmValue: Any?): Any? {
        invoke(realmValue as RealmAny)
        return Unit
    }

    public fun invoke(realmValue: RealmAny) {
        var value: BaseRealmObject = realmValue.asRealmObject(BaseRealmObject::class)
        // Checks that the target object is still valid before its owner or pointer is used.
        obj.checkValid()
        val realmObject: RealmObjectReference<*>? = value.realmObjectReference
        val parent: RealmReference = obj.owner
        if (realmObject != null) {
            // A managed object from another realm version or instance is rejected rather than
            // linked.
            if (realmObject.owner != parent) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // Replaces value with its managed copy, so the reference read below is non-null for a
            // newly imported object.
            value = copyToRealm(
                    obj.mediator,
                    parent.asValidLiveRealmReference(),
                    value,
                    updatePolicy,
                    cache
            )
        }
        // Read after the possible copy so that it refers to the managed object in the target
        // realm.
        val reference: RealmObjectReference<*>? = value.realmObjectReference
        // inputScope supplies realmObjectTransport, which converts the reference into the native
        // value passed to realm_set_value.
        inputScope {
            RealmInterop.realm_set_value(
                    obj.objectPointer,
                    PropertyKey(key),
                    realmObjectTransport(reference),
                    false
            )
        }
    }
}
