/*
 * Resets a dictionary column of a managed object: the column's native dictionary is taken,
 * emptied, then filled with every entry of the held value through a map operator built from the
 * object's mediator and owner.
 */
package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmInterop
import realmmapops.setFieldValue
import realmmaps.FileUtils
import realmobjects.ManagedObject
import realmobjects.RealmObjectValue
import realmpolicy.UpdatePolicy
import realmtypes.RetryLambda

/**
 * Replaces the [key] column of [obj] with a new, empty dictionary and puts in the entries held by [value].
 */
class MoviesFavoriteSetValue12(private val obj: ManagedObject, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any, Any>) : (RetryLambda) -> Unit {
    override fun invoke(realmValue: RetryLambda) {
        val pointer = obj.objectPointer
        val dictionaryPointer = RealmInterop.realm_set_dictionary(pointer as LongPointerWrapper, key)
        // Emptying first leaves only the new entries, with no keys left over from the old
        // dictionary.
        RealmInterop.realm_dictionary_clear(dictionaryPointer)
        setFieldValue(FileUtils.mapOperator(obj.mediator, obj.owner, dictionaryPointer, false, false), (this.value as RealmObjectValue).asDictionary(), updatePolicy, cache)
    }
}
