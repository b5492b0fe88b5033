/*
 * Runs as a callable that ignores its RetryLambda argument and works only from its constructor
 * fields. The native wrapper from obj.J and key goes through k_2.m, is wrapped by
 * RewardedAdClickAction.C, and is filled by ManagedObjects.o0, whose result is returned.
 */
package io.lorvobex.movies.dataSource.local.offline

import listops.RewardedAdClickAction

import types.RetryLambda

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.k_2

import policy.UpdatePolicy

import core.ObjectReference
import core.RealmValueWrapper

import listimport.ManagedObjects

/**
 * Replaces the property [key] of [obj] with a new native collection and fills it,
 * starting at index 0, with the elements of [value].
 */
class SeriesSetValue47(
    internal val obj: ObjectReference,
    internal val key: Long,
    internal val value: Any?,
    internal val updatePolicy: UpdatePolicy,
    internal val cache: MutableMap<Any?, Any?>
) : (RetryLambda) -> Any? {

    override fun invoke(realmValue: RetryLambda): Any? {
        val pointer: NativePointer = obj.J
        val propertyKey = key
        // Throws ClassCastException unless obj.J is a LongPointerWrapper.
        val wrapper = k_2.p(pointer as LongPointerWrapper, propertyKey)
        k_2.m(wrapper)
        // This cast comes after k_2.m, so a null value or one that is not a RealmValueWrapper
        // fails only after that call has run.
        val realmValueWrapper = value as RealmValueWrapper
        val container = RewardedAdClickAction.C(
            obj.I,
            obj.H,
            wrapper,
            false,
            false)
        val createdLinkKey = ManagedObjects.o0(
            container,
            0,
            realmValueWrapper.g(),
            updatePolicy,
            cache
        )
        return createdLinkKey
    }
}
