/*
 * Wraps one untyped target that each method casts to the type it needs: an f_2 whose f map
 * resolves Realm companions, a Parcelable sent through a one-way binder call, a kotlinx Json
 * decoder, or a LogLevel. A call whose cast does not fit the target throws, and only accept
 * tolerates a null target, which it writes as absent.
 */
package app.data

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.bumptech.glide.f_2
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.tasks.TaskCompletionSource
import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.internal.RealmObjectInternal
import io.realm.kotlin.internal.dynamic.DynamicMutableRealmObjectImpl
import io.realm.kotlin.internal.dynamic.DynamicRealmObjectImpl
import io.realm.kotlin.internal.dynamic.DynamicUnmanagedRealmObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import v4.ServiceProxy
import kotlin.reflect.KClass
import kotlin.reflect.KType

class SchemaAccessor(target: Any? = null) : RemoteCall<Any, TaskCompletionSource<Void>> {
    var target: Any? = target

    /**
     * A class that is missing from the map, or mapped to null, ends in error(), which throws
     * IllegalStateException naming the class.
     */
    fun schemaFor(clazz: KClass<*>): RealmObjectCompanion {
        // Looks up the companion registered for the class in the schema map
        return ((target as f_2).f as LinkedHashMap<*, *>)[clazz] as RealmObjectCompanion?
            ?: error("$clazz not part of this configuration schema")
    }

    override fun accept(client: Any, source: TaskCompletionSource<Void>) {

        val service = (client as BaseGmsClient<*>).service as ServiceProxy
        // The parcel holds the interface token, then a presence flag: 0 for a null target, or 1
        // followed by the target's own parcel form.
        val _data = Parcel.obtain()
        _data.writeInterfaceToken(service.descriptor)
        val payload = target as Parcelable?
        if (payload == null) {
            _data.writeInt(0)
        } else {
            _data.writeInt(1)
            payload.writeToParcel(_data, 0)
        }
        try {
            // Code 1 is sent one-way with no reply parcel, so nothing comes back to read, and
            // finally recycles the parcel even when transact throws.
            service.remote.transact(1, _data, null, IBinder.FLAG_ONEWAY)
        } finally {
            _data.recycle()
        }

        // Reached only if transact returns, so the task completes without waiting for the remote
        // side.
        source.setResult(null)

    }

    fun createRealmObject(clazz: KClass<*>): RealmObjectInternal {
        return when (clazz) {
            // The three dynamic types get new implementation objects directly, so only other
            // classes need an entry in the schema map.
            DynamicRealmObject::class -> DynamicRealmObjectImpl()
            DynamicMutableRealmObject::class -> DynamicMutableRealmObjectImpl()
            DynamicUnmanagedRealmObject::class -> DynamicMutableRealmObjectImpl()
            else -> schemaFor(clazz).io_realm_kotlin_newInstance() as RealmObjectInternal
        }
    }

    fun logDebug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> decodeValue(type: KType, value: String): T {
        // serializer(type) builds the serializer from the runtime KType, and since the cast to T
        // is unchecked, a mismatch only surfaces where the caller uses the value.
        return ((target as Json).decodeFromString(serializer(type), value)) as T
    }

    fun log(level: LogLevel, msg: String) {
        // the comparison result is not used
        (target as LogLevel).compareTo(level)
    }
}
