/*
 * On invoke, turns what k_2.o yields for obj and key into a managed value through
 * FileUtils.toObject, then passes it with the captured value's linked object, updatePolicy and
 * cache to insertOrUpdate.
 */
package io.lorvobex.movies.dataSource.local.offline

import bridge.ManagedObject
import bridge.ManagedRealmObject
import client.insertOrUpdate
import factory.FileUtils
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.k_2
import policy.UpdatePolicy
import realmtypes.RealmValue

class SeriesSetValueLambda40(
    private val obj: ManagedObject,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : Function1<RealmValue, Unit> {
    /**
     * The realmValue argument is not read; the captured value must be a ManagedRealmObject or the
     * cast throws ClassCastException.
     */
    override operator fun invoke(realmValue: RealmValue) {
        val managedValue = FileUtils.toObject(
            obj.realm,
            obj.handle,
            k_2.o(obj.pointer as LongPointerWrapper, key).also {
                k_2.g(it)
            },
            false,
            false
        )
        insertOrUpdate(managedValue, (value as ManagedRealmObject).getLinkedObject(), updatePolicy, cache)
    }
}
