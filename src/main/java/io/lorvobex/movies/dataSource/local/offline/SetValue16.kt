/*
 * Refills a dictionary property. A native dictionary handle for key comes from k_2.o and is passed
 * to k_2.g. DictionaryOperators wraps it, and DictionaryCopy.putAll adds each entry of the
 * StoredValue given at construction, forwarding updatePolicy and cache.
 */
package io.lorvobex.movies.dataSource.local.offline

import copying.DictionaryCopy

import dictionaries.DictionaryOperators

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2

import objects.ObjectReference
import objects.StoredValue

import policy.UpdateMode

import values.RetryLambda

// Clears the dictionary property and fills it with the entries of the given dictionary value.
class SetValue16(
    private val cinteropObject: ObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdateMode,
    private val cache: Map<*, *>,
) : ((RetryLambda) -> Unit) {
    override fun invoke(value: RetryLambda) {
        val dictionary = k_2.o(cinteropObject.objectPointer as LongPointerWrapper<*>, key)
        k_2.g(dictionary)
        // The StoredValue cast runs as part of evaluating putAll's arguments, after k_2.g has run
        // on the handle.
        DictionaryCopy.putAll(
            DictionaryOperators.create(
                cinteropObject.mediator,
                cinteropObject.owner,
                dictionary,
                false,
                false,
            ),
            (this.value as StoredValue).asDictionary(),
            updatePolicy,
            cache,
        )
    }
}
