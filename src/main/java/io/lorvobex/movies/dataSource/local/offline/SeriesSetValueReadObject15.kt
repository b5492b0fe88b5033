/*
 * Fills the list in the property under key of a Realm object: invoke passes the object's pointer
 * and key to k_2.p, hands the resulting listPointer to k_2.m, wraps it with listOperator and
 * inserts the captured elements from index 0, returning insertAll's result.
 */
package io.lorvobex.movies.dataSource.local.offline

import core.RealmObjectRef
import core.ValueAccessor

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2

import listinserts.insertAll

import listops.listOperator

import model.MixedValue

import policy.UpdatePolicy

class SeriesSetValueReadObject15(
    private val obj: RealmObjectRef,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (MixedValue) -> Any {
    override fun invoke(realmValue: MixedValue): Any {
        val listPointer = k_2.p(obj.objectPointer as LongPointerWrapper, key)
        k_2.m(listPointer)
        // The elements come from the captured value, and the cast chain throws when it is null or
        // not a MixedValue that is also a ValueAccessor.
        return insertAll(listOperator(obj.mediator, obj.owner, listPointer, false, false), 0, (value as MixedValue as ValueAccessor).asList(), updatePolicy, cache)
    }
}
