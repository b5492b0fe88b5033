package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.RealmAny

/**
 * Replaces a list-valued property of a managed object with the elements of a RealmAny list. The
 * list comes from the value given at construction; the invoke argument is not read.
 */
public class SeriesFavoriteSpecialInlinedSetValueIoRealmKotlinLibrary11: Function1<RealmAny, Any?> {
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
    
    public override operator fun invoke(realmValue: RealmAny): Any? {
        // Gets a native handle to a list in the property, then clears it. After the insert, the
        // property holds exactly the new elements, in order.
        val nativePointer = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        RealmInterop.realm_list_clear(nativePointer)
        val operator = realmAnyListOperator(
                obj.mediator,
                obj.owner,
                nativePointer,
                false,
                false
        )
        // Inserting everything at index 0 into the empty list keeps source order; for example, [a,
        // b] ends as [a, b]. The stored value must be a RealmAny holding a list. Returns the
        // result of insertAll.
        return operator.insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
