/*
 * Writes a map into the property under key of a Realm object: invoke passes the object's pointer
 * and key to k_2.o, hands the resulting mapPointer to k_2.g, then wraps it with mapOperator and
 * puts every captured entry through putAll.
 */
package io.lorvobex.movies.dataSource.local.offline

import core.RealmObjectRef
import core.ValueAccessor

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2

import mapinserts.putAll

import mapops.mapOperator

import model.MixedValue

import policy.UpdatePolicy

class SeriesSetValueAssign20(
    private val obj: RealmObjectRef,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (MixedValue) -> Unit {
    override fun invoke(realmValue: MixedValue) {
        val mapPointer = k_2.o(obj.objectPointer as LongPointerWrapper, key)
        k_2.g(mapPointer)
        // The entries come from the captured value, and the cast chain throws when it is null or
        // not a MixedValue that is also a ValueAccessor.
        putAll(mapOperator(obj.mediator, obj.owner, mapPointer, false, false), (value as MixedValue as ValueAccessor).asMap(), updatePolicy, cache)
    }
}
