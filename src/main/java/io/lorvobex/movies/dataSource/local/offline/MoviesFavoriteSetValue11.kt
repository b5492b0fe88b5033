/*
 * Resets a list column of a managed object: the column's native list is taken, emptied, then
 * refilled with the held value's elements through a list operator built from the object's mediator
 * and owner.
 */
package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmInterop
import realmlistops.RewardedAdClickAction
import realmlists.RealmCopier
import realmobjects.ManagedObject
import realmobjects.RealmObjectValue
import realmpolicy.UpdatePolicy
import realmtypes.RetryLambda

/**
 * Replaces the [key] column of [obj] with a new, empty list and inserts the list held by [value].
 */
class MoviesFavoriteSetValue11(private val obj: ManagedObject, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any, Any>) : (RetryLambda) -> Any {

    override fun invoke(realmValue: RetryLambda): Any {
        val pointer = obj.objectPointer
        val listPointer = RealmInterop.realm_set_list(pointer as LongPointerWrapper, key)
        // Clearing first means nothing from the old list survives the refill.
        RealmInterop.realm_list_clear(listPointer)
        // Elements go in from index 0 in their source order, and whatever insertAll returns is
        // passed back to the caller.
        return RealmCopier.insertAll(RewardedAdClickAction.listOperator(obj.mediator, obj.owner, listPointer, false, false), 0, (this.value as RealmObjectValue).asList(), updatePolicy, cache)
    }
}
