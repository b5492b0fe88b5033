/*
 * Refills a list property. k_2.p yields a native list handle for key, and k_2.m is applied to it.
 * ListOperators then wraps the handle so ListInserts.insertAll can add the elements of the
 * StoredValue supplied at construction, starting at index 0. insertAll's result is returned to the
 * caller.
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
class SetValue11(
    private val cinteropObject: ObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdateMode,
    private val cache: Map<*, *>,
) : ((RetryLambda) -> Any?) {
    override fun invoke(value: RetryLambda): Any? {
        val list = k_2.p(cinteropObject.objectPointer as LongPointerWrapper<*>, key)
        k_2.m(list)
        // The StoredValue cast runs while insertAll's arguments are evaluated, after k_2.m has
        // already been applied to the handle; updatePolicy and cache are passed through unchanged.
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
