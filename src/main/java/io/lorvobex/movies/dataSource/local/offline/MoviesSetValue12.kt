/*
 * Wraps the handle returned for the property key in a dictionary operator and puts the entries of
 * the held value into it, passing on the update mode and cache. The argument given to invoke is
 * only cast and never read, so the value given at construction is what gets written, and nothing
 * is returned.
 */
package io.lorvobex.movies.dataSource.local.offline

import dictionaries.DictionaryOperatorFactory
import dictionarywrites.DictionaryWriter
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2
import objectstore.ObjectReference
import objectstore.OwnerRealm
import objectstore.ValueImpl
import updates.UpdateMode
import values.RetryLambda

// Replaces the given property with a new nested dictionary holding the entries of the value.
internal class MoviesSetValue12(
    private val obj: ObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdateMode,
    private val cache: Map<OwnerRealm, ObjectReference>
) : Function1<Any?, Unit> {
    /**
     * An argument that is not a RetryLambda fails this cast, even though the argument is otherwise
     * unused.
     */
    override fun invoke(p1: Any?) {
        return invoke(p1 as RetryLambda)
    }

    operator fun invoke(realmValue: RetryLambda) {
        val sublist = obj.objectPointer.let { k_2.o(it as LongPointerWrapper, key) }
        k_2.g(sublist)
        DictionaryWriter.putAll(
            DictionaryOperatorFactory.create(
                obj.mediator,
                obj.owner,
                sublist,
                false,
                false
            ),
            (value as ValueImpl).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
