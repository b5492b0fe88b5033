/*
 * Wraps the handle returned for the property key in a list operator and inserts the elements of
 * the held value from index 0. The update mode and cache are passed on, and insertAll's result is
 * returned. The argument given to invoke is not read; only the value given at construction is
 * written.
 */
package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2
import lists.RewardedAdClickAction
import listwrites.ListWriter
import objectstore.ObjectReference
import objectstore.OwnerRealm
import objectstore.ValueImpl
import updates.UpdateMode
import values.RetryLambda

// Replaces the given property with a new nested list holding the list elements of the value.
internal class MoviesSetValue11(
    private val obj: ObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdateMode,
    private val cache: Map<OwnerRealm, ObjectReference>
) : Function1<RetryLambda, Any?> {
    override fun invoke(realmValue: RetryLambda): Any? {
        val sublist = obj.objectPointer.let { k_2.p(it as LongPointerWrapper, key) }
        k_2.m(sublist)
        // A held value that is not a ValueImpl fails the cast here.
        return ListWriter.insertAll(
            RewardedAdClickAction.createOperator(
                obj.mediator,
                obj.owner,
                sublist,
                false,
                false
            ),
            0,
            (value as ValueImpl).asList(),
            updatePolicy,
            cache
        )
    }
}
