/*
 * On invoke, wraps what k_2.p yields for obj and key as a managed object through
 * ManagedCollections.toManagedObject, then has ObjectCopier.copy write the captured value's value
 * object into it under updatePolicy and cache, returning the copy's result.
 */
package io.lorvobex.movies.dataSource.local.offline

import bridge.ManagedObject
import bridge.ManagedRealmObject
import copier.ObjectCopier
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2
import managed.ManagedCollections
import policy.UpdatePolicy
import realmtypes.RealmValue

class SeriesSetValueLambda43(
    private val obj: ManagedObject,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : Function1<RealmValue, Any> {
    /**
     * The realmValue argument is never read; the captured value must be a ManagedRealmObject or
     * the cast throws ClassCastException.
     */
    override operator fun invoke(realmValue: RealmValue): Any {
        return ObjectCopier.copy(
            ManagedCollections.toManagedObject(
                obj.realm,
                obj.handle,
                k_2.p(obj.pointer as LongPointerWrapper, key).also {
                    k_2.m(it)
                },
                false,
                false
            ),
            0,
            (value as ManagedRealmObject).getValueObject(),
            updatePolicy,
            cache
        )
    }
}
