package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.RealmAny

/**
 * Replaces a dictionary-valued property of a managed object with the entries of a RealmAny
 * dictionary. Both invoke methods write the value given at construction; the argument is only
 * cast, not read.
 */
public class SeriesFavoriteSpecialInlinedSetValueIoRealmKotlinLibrary12: Function1<Any?, Any?> {
    private val obj: RealmObjectReference<*>
    private val key: Long
    private val value: Any?
    private val updatePolicy: UpdatePolicy
    private val cache: UnmanagedToManagedObjectCache

    public constructor(
        obj: RealmObjectReference<*>,
        key: Long,
        value: Any?,
        updatePolicy: UpdatePolicy,
        cache: UnmanagedToManagedObjectCache
    )  : super() {
        this.obj = obj
        this.key = key
        this.value = value
        this.updatePolicy = updatePolicy
        this.cache = cache
    }
    
    /**
     * Requires a RealmAny argument (anything else throws ClassCastException) and returns Unit for
     * the Function1 contract.
     */
    public override operator fun invoke(it: Any?): Any? {
        invoke(it as RealmAny)
        return Unit
    }

    public fun invoke(realmValue: RealmAny) {
        // Gets a native handle to a dictionary in the property and clears it, so keys missing from
        // the new map do not survive.
        val nativePointer = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        RealmInterop.realm_dictionary_clear(nativePointer)
        val operator = realmAnyMapOperator(
                obj.mediator,
                obj.owner,
                nativePointer,
                false,
                false
        )
        // Copies every entry into the cleared dictionary, applying the stored update policy and
        // cache to entries that need importing.
        operator.putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
