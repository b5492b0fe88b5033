/*
 * Runs as a callable that ignores its RetryLambda argument. The native wrapper from obj.J and key
 * goes through k_2.g and is wrapped by FileUtils.M. CloseableKt.N then receives it with the
 * elements from value.d(), updatePolicy and cache, and nothing is returned.
 */
package io.lorvobex.movies.dataSource.local.offline

import types.RetryLambda

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.k_2

import policy.UpdatePolicy

import core.ObjectReference
import core.RealmValueWrapper

import collectionimport.CloseableKt

import collectionops.FileUtils

/**
 * Replaces the property [key] of [obj] with a new native collection and adds
 * the elements of [value] to it.
 */
class SeriesSetValue56(
    internal val obj: ObjectReference,
    internal val key: Long,
    internal val value: Any?,
    internal val updatePolicy: UpdatePolicy,
    internal val cache: MutableMap<Any?, Any?>
) : (RetryLambda) -> Unit {

    override fun invoke(realmValue: RetryLambda) {
        val pointer: NativePointer = obj.J
        val propertyKey = key
        // Throws ClassCastException unless obj.J is a LongPointerWrapper.
        val wrapper = k_2.o(pointer as LongPointerWrapper, propertyKey)
        k_2.g(wrapper)
        // This cast comes after k_2.g, so a null or wrongly typed value fails only after that call
        // has run.
        val realmValueWrapper = value as RealmValueWrapper
        val container = FileUtils.M(
            obj.I,
            obj.H,
            wrapper,
            false,
            false
        )
        CloseableKt.N(
            container,
            realmValueWrapper.d(),
            updatePolicy,
            cache
        )
    }
}
