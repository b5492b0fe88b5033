/*
 * Refills a list property. A native list handle for key comes from k_2.p and is passed to k_2.m.
 * ListOperators wraps it, and ListInserts.insertAll adds the elements of the StoredValue given at
 * construction from index 0. The result of insertAll is returned.
 */
package io.lorvobex.movies.dataSource.local.offline

import inserts.ListInserts

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2

import objects.ObjectReference
import objects.StoredValue

import operators.ListOperators

import policy.UpdateMode

import values.RetryLambda

// Clears the list property and fills it with the elements of the given list value.
class SetValue15(
    private val cinteropObject: ObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdateMode,
    private val cache: Map<*, *>,
) : ((RetryLambda) -> Any?) {
    override fun invoke(value: RetryLambda): Any? {
        val list = k_2.p(cinteropObject.objectPointer as LongPointerWrapper<*>, key)
        k_2.m(list)
        // The StoredValue cast is evaluated after k_2.m has run on the handle, as one of
        // insertAll's arguments.
        return ListInserts.insertAll(
            ListOperators.create(
                cinteropObject.mediator,
                cinteropObject.owner,
                list,
                false,
                false,
            ),
            0,
            (this.value as StoredValue).asList(),
            updatePolicy,
            cache,
        )
    }
}
