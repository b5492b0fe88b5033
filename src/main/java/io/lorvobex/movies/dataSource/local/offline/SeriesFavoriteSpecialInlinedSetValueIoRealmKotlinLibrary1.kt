/*
 * Writes a single RealmValue into one property of a native Realm object. The object reference and
 * property key are fixed at construction, and each invoke sends its value straight to
 * RealmInterop.
 */
package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmValue

public class SeriesFavoriteSpecialInlinedSetValueIoRealmKotlinLibrary1: Function1<Any?, Any?> {
    private val obj: RealmObjectReference<*>
    /**
     * Numeric property key, wrapped in a PropertyKey on each write.
     */
    private val key: Long

    public constructor(obj: RealmObjectReference<*>, key: Long)  : super() {
        this.obj = obj
        this.key = key
    }
    
    /**
     * Untyped entry point for the Function1 interface: it requires a RealmValue (anything else
     * throws ClassCastException) and returns Unit.
     */
    public override operator fun invoke(realmValue: Any?): Any? {
        invoke(realmValue as RealmValue)
        return Unit
    }

    public fun invoke(realmValue: RealmValue) {
        RealmInterop.realm_set_value(
                obj.objectPointer,
                PropertyKey(key),
                realmValue,
                false
        )
    }
}
