/*
 * Bundles many unrelated roles into one object: Kotlin metadata annotation loading, HTTP call
 * callbacks, closed-caption track setup, JSON event dispatch, work dependency queries, lazy
 * per-class caching, extractor loading and several ad-service callbacks. Every role keeps its
 * state in the two untyped slots `first` and `second`, which the chosen constructor fills, and
 * each method casts them to the types it needs, so calling a method on an instance built for
 * another role fails with a cast exception. Only zza_4, zzb and zza branch on `typeId`; every
 * other method relies on its slots alone. The annotation methods share one path: read an extension
 * list from a proto using the ExtensionProtocol in `first`, fall back to an empty list, and
 * convert each entry through loadAnnotation.
 */
package app.dispatch

import adsclient.ErrorInfo
import adsclient.Flags
import adsutil.AdLog
import adsutil.AdUtils
import adsutil.ErrorParcel
import adsutil.UtilsConfig
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaCodec
import android.os.BaseBundle
import android.os.Handler
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.support.v4.media.session.c_2
import android.util.SparseArray
import androidx.room.RoomDatabase
import androidx.room.w
import annotations.AnnotationInfo
import binder.BinderProxy
import buffering.BufferedStream
import buffering.StreamCallbacks
import calls.CallCallback
import calls.Failures
import calls.ParsedResponse
import calls.PendingCall
import collection.SmallMap
import collections.EmptyListObject
import collections.Iterables
import com.google.android.gms.internal.ads.Cw
import com.google.android.gms.internal.ads.E_2
import com.google.android.gms.internal.ads.H_2
import com.google.android.gms.internal.ads.Jd
import com.google.android.gms.internal.ads.Ks
import com.google.android.gms.internal.ads.Nu
import com.google.android.gms.internal.ads.P9
import com.google.android.gms.internal.ads.Qb
import com.google.android.gms.internal.ads.Qo
import com.google.android.gms.internal.ads.Rf
import com.google.android.gms.internal.ads.Rw
import com.google.android.gms.internal.ads.Sb
import com.google.android.gms.internal.ads.Sf
import com.google.android.gms.internal.ads.U8_2
import com.google.android.gms.internal.ads.W_2
import com.google.android.gms.internal.ads.Wu
import com.google.android.gms.internal.ads.YF
import com.google.android.gms.internal.ads.Z6_2
import com.google.android.gms.internal.ads.Zi
import com.google.android.gms.internal.ads.Zx
import com.google.android.gms.internal.ads.ay
import com.google.android.gms.internal.ads.c5_2
import com.google.android.gms.internal.ads.c7_2
import com.google.android.gms.internal.ads.eG
import com.google.android.gms.internal.ads.g0_2
import com.google.android.gms.internal.ads.h7_2
import com.google.android.gms.internal.ads.hd
import com.google.android.gms.internal.ads.i7_2
import com.google.android.gms.internal.ads.id
import com.google.android.gms.internal.ads.jd
import com.google.android.gms.internal.ads.kd
import com.google.android.gms.internal.ads.lF
import com.google.android.gms.internal.ads.lt
import com.google.android.gms.internal.ads.pe
import com.google.android.gms.internal.ads.pm
import com.google.android.gms.internal.ads.pv
import com.google.android.gms.internal.ads.qh
import com.google.android.gms.internal.ads.sI
import com.google.android.gms.internal.ads.tw
import com.google.android.gms.internal.ads.uo
import com.google.android.gms.internal.ads.uy
import com.google.android.gms.internal.ads.vI
import com.google.android.gms.internal.ads.wI
import com.google.android.gms.internal.ads.xs
import com.google.android.gms.internal.ads.z9_2
import com.google.android.gms.internal.ads.zI
import com.google.android.gms.internal.measurement.G2_2
import com.google.android.gms.internal.pal.O1_2
import com.google.android.gms.internal.pal.P1_2
import com.google.android.gms.internal.pal.R1_2
import containers.Container
import coroutinecontext.EmptyContext
import coroutines.Blocking
import coroutines.TaskDispatcher
import descriptors.ModuleRef
import deserialization.AnnotationLoader
import deserialization.ClassContainer
import deserialization.ConstantLoader
import dispatcher.DispatcherSource
import dispatcher.PointerInitTask
import extensions.ExtractorLoader
import extractor.MediaExtractor
import fontload.FailureRunnable
import fontload.TypefaceResult
import fonts.FontCallback
import http.HttpResponse
import http.ResponseCallback
import io.realm.kotlin.internal.interop.NativePointer
import jsengine.EngineException
import kinds.CallableKinds
import names.NameResolver
import net.HttpCall
import org.json.JSONException
import org.json.JSONObject
import pool.BitmapPool
import protobuf.Message
import protos.AnnotationProto
import protos.ArgumentValue
import protos.ConstructorProto
import protos.EnumEntryProto
import protos.FunctionProto
import protos.PropertyProto
import protos.TypeParameterProto
import protos.TypeProto
import protos.ValueParameterProto
import protoutil.ExtensionUtils
import rooms.InsertionAdapter
import serialization.ExtensionProtocol
import services.Services
import sizing.Capacities
import streams.ExceptionCatchingStream
import support.DecodeCallbacks
import support.Logs
import tasks.ForwardingRunnable
import tracks.TrackIdGenerator
import types.TypeRef
import java.io.IOException
import java.lang.reflect.Constructor
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class DispatchHolder : DispatcherSource, ResponseCallback, DecodeCallbacks, kd, Zx, lt, pm, wI, AnnotationLoader,
    ConstantLoader, StreamCallbacks {
    // Selects which of the combined behaviours the shared callback methods run.
    @JvmField
    val typeId: Int

    /**
     * Role-specific state; for example the ExtensionProtocol in the annotation-loader role, the
     * RoomDatabase for the work queries, or the formats list for caption tracks.
     */
    @JvmField
    val first: Any?

    @JvmField
    var second: Any? = null

    /**
     * Stores the three values as given, with no check that the slots suit any method later called
     * on the instance.
     */
    constructor(typeId: Int, first: Any?, second: Any?) {
        this.typeId = typeId
        this.first = first
        this.second = second
    }

    private fun ignoreFailure(e: Throwable) {}

    /**
     * Reads three header values from `data` only when data.o() is at least 9, and forwards the
     * payload to uy.w with the caption outputs only when they are exactly 434, 1195456820 and 3;
     * anything else is dropped silently. The outputs array in `second` is filled by createTracks,
     * so that method must run first.
     */
    fun consumeUserData(timeUs: Long, data: Qo) {
        // The three reads run in a fixed order (r, r, w), and each comparison below depends on
        // that order.
        if (data.o() >= 9) {
            val providerCode = data.r()
            val identifier = data.r()
            val dataType = data.w()
            if (providerCode == 434 && identifier == 1195456820 && dataType == 3) {
                uy.w(timeUs, data, second as Array<W_2?>)
            }
        }
    }

    /**
     * Looks the value up in the map held in `second`; valueFor does the same lookup in the
     * opposite direction using `first`. A missing key and a key mapped to null both end in the
     * exception.
     */
    @Throws(GeneralSecurityException::class)
    fun enumFor(value: Any?): Enum<*> {
        val result = (second as Map<*, *>)[value] as Enum<*>?
        if (result == null) {
            throw GeneralSecurityException("Unable to convert object enum: " + value.toString())
        }
        return result
    }

    /**
     * When R1_2.a holds no reader, R1_2.b's value goes to G2_2.s and the default in `second` is
     * returned unchanged; otherwise the flag named by `first` is read as a boolean. The default
     * must be a Boolean, or the cast fails before any read.
     */
    fun getFlagValue(): Any? {
        val reader = R1_2.a.get() as O1_2?
        val defaultValue = second
        if (reader == null) {
            G2_2.s(R1_2.b.get())
            return defaultValue
        }
        val key = first as String?
        val booleanValue = defaultValue as Boolean
        val prefs: P1_2 = reader.a
        var result: Any?
        try {
            result = prefs.e.getBoolean(key, booleanValue)
        } catch (e: ClassCastException) {
            // The stored value may have been written as a string.
            result = java.lang.Boolean.valueOf(prefs.e.getString(key, booleanValue.toString()))
        }
        // With the string fallback, Boolean.valueOf returns true only for "true" in any letter
        // case, so a stored "yes" or "1" gives false.
        return result
    }

    /**
     * Runs once for each slot of the array in `second`, which the formats constructor sized to the
     * formats list in `first`, so both must have the same length. Each pass takes a fresh track
     * id, opens a type 3 output and stores it at the same index as its source format.
     */
    fun createTracks(extractorOutput: H_2, idGenerator: TrackIdGenerator) {
        var i = 0
        while (true) {
            val outputs = second as Array<W_2?>
            if (i >= outputs.size) {
                return
            }
            // A new id is generated on every pass, so each caption output gets its own track id
            // and format id; checkInitialized is called before each of those two fields is read.
            idGenerator.generateNewId()
            idGenerator.checkInitialized()
            val output = extractorOutput.w(idGenerator.trackId, 3)
            val format = (first as List<*>)[i] as g0_2
            val mimeType = format.m
            // Only the two CEA caption MIME types count as valid; the result goes to Nu.a0 along
            // with the message.
            val isCaption = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            Nu.a0("Invalid closed caption MIME type provided: " + mimeType.toString(), isCaption)
            // The new format copies only the MIME type, the generated format id and four fields
            // from the source format; nothing else is carried over.
            val builder = E_2()
            idGenerator.checkInitialized()
            builder.a = idGenerator.formatId
            builder.f(mimeType)
            builder.e = format.e
            builder.d = format.d
            builder.E = format.F
            builder.o = format.p
            output.d(g0_2(builder))
            // Storing the output here is what lets consumeUserData reach it later.
            outputs[i] = output
            i++
        }
    }

    /**
     * Uses the map in `first`. Because Map.get returns null both for a missing key and for a null
     * mapping, either case throws.
     */
    @Throws(GeneralSecurityException::class)
    fun valueFor(protoEnum: Enum<*>?): Any {
        val result = (first as Map<*, *>)[protoEnum]
        if (result == null) {
            throw GeneralSecurityException("Unable to convert proto enum: " + protoEnum.toString())
        }
        return result
    }

    /**
     * Every call returns a new one-element, immutable set that pairs the listener with executor
     * id.f; a null listener is wrapped all the same. createEventListeners does the same thing.
     */
    fun createListeners(listener: qh?): Set<*> {
        val executor: hd = id.f
        return Collections.singleton(Zi(listener, executor))
    }

    fun createEventListeners(listener: qh?): Set<*> {
        val executor: hd = id.f
        return Collections.singleton(Zi(listener, executor))
    }

    /**
     * Builds {"message", "action"} with the action taken from `second`. org.json removes a key
     * whose value is null, so a null message produces {"action": ...} with no message field. A
     * null target in `first` drops the event without any log.
     */
    fun dispatchError(message: String?) {
        try {
            val event = JSONObject().put("message", message).put("action", second as String?)
            val target: z9_2? = first as pe?
            if (target != null) {
                target.c(event, "onError")
                return
            }
            return
        } catch (e: JSONException) {
            Logs.error("Error occurred while dispatching error event.", e)
            return
        }
    }

    /**
     * Unlike dispatchError, a null `first` is not tolerated here, and the cast throws. Density is
     * widened to double; org.json rejects NaN and infinite doubles with JSONException, so a NaN
     * density is logged and no event is sent.
     */
    fun dispatchScreenInfo(width: Int, height: Int, maxSizeWidth: Int, maxSizeHeight: Int, density: Float, rotation: Int) {
        try {
            val event = JSONObject().put("width", width).put("height", height).put("maxSizeWidth", maxSizeWidth)
                .put("maxSizeHeight", maxSizeHeight).put("density", density.toDouble()).put("rotation", rotation)
            (first as pe).c(event, "onScreenInfoChanged")
            return
        } catch (e: JSONException) {
            Logs.error("Error occurred while obtaining screen information.", e)
            return
        }
    }

    /**
     * The event carries the position and size in the key order x, y, width, height and goes to the
     * pe in `first` as "onSizeChanged".
     */
    fun dispatchSizeChange(x: Int, y: Int, width: Int, height: Int) {
        try {
            val event = JSONObject().put("x", x).put("y", y).put("width", width).put("height", height)
            (first as pe).c(event, "onSizeChanged")
            return
        } catch (e: JSONException) {
            Logs.error("Error occurred while dispatching size change.", e)
            return
        }
    }

    /**
     * A null state removes the key, so listeners receive an empty object {} for "onStateChanged".
     */
    fun dispatchStateChange(state: String?) {
        try {
            val event = JSONObject().put("state", state)
            (first as pe).c(event, "onStateChanged")
            return
        } catch (e: JSONException) {
            Logs.error("Error occurred while dispatching state change.", e)
            return
        }
    }

    /**
     * The update runs later on the handler's thread, not on the caller's, and a null handler
     * silently drops it.
     */
    fun postUpdate(update: Rf?) {
        val handler = first as Handler?
        if (handler != null) {
            handler.post(ForwardingRunnable(26, this, update))
        }
    }

    /**
     * Passes the context in `first`, the string in `second` and the argument to AdUtils.handle,
     * and reports true whatever the handling does.
     */
    override fun a(s: String?): Boolean {
        val config: UtilsConfig = AdUtils.defaultConfig
        val utils: AdUtils = Services.instance.utils
        AdUtils.handle(first as Context?, second as String?, s)
        return true
    }

    /**
     * Returns null when the property has no compile-time value extension; otherwise the
     * AnnotationResolver in `second` resolves the stored value against the expected type, using
     * the container's name resolver.
     */
    override fun loadPropertyConstant(container: Container, proto: PropertyProto, expectedType: TypeRef): Any? {
        val value = ExtensionUtils.getExtensionOrNull(proto, (first as ExtensionProtocol).compileTimeValue) as ArgumentValue?
        return if (value == null) null else (second as AnnotationResolver).resolveValue(
            expectedType,
            value,
            container.nameResolver as NameResolver
        )
    }

    /**
     * Parsing happens before the callback, so a parse failure is routed to onFailure. An exception
     * thrown by the callback's own onResponse is never routed to onFailure; it is only printed,
     * after Failures.throwIfFatal has been given the chance to rethrow it.
     */
    override fun onResponse(response: HttpResponse) {
        val callback = first as CallCallback
        val call = second as PendingCall
        val parsed: ParsedResponse
        try {
            parsed = call.parseResponse(response)
        } catch (e: Throwable) {
            Failures.throwIfFatal(e)
            // The nested try stops an exception from onFailure from escaping unless
            // Failures.throwIfFatal rethrows it.
            try {
                callback.onFailure(call, e)
            } catch (e1: Throwable) {
                Failures.throwIfFatal(e1)
                e1.printStackTrace()
            }
            return
        }
        try {
            callback.onResponse(call, parsed)
        } catch (e: Throwable) {
            Failures.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    /**
     * Releases the native pointer created in the DispatcherSource constructor before closing the
     * wrapped source. If release throws, the source is not closed.
     */
    override fun close() {
        (second as NativePointer<*>).release()
        (first as DispatcherSource).close()
    }

    /**
     * Reads the class annotation extension from the class proto; a missing list becomes the shared
     * empty list. The result's capacity comes from Iterables.sizeOrDefault, with 10 as the
     * fallback.
     */
    override fun loadClassAnnotations(container: ClassContainer): ArrayList<AnnotationInfo> {
        val extension = (first as ExtensionProtocol).classAnnotation
        val list = container.classProto.getExtension(extension) as List<*>?
        val annotations = (list ?: EmptyListObject.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationInfo>(Iterables.sizeOrDefault(annotations, 10))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    /**
     * Same pattern as for classes, but the list is read from the enum entry proto.
     */
    override fun loadEnumEntryAnnotations(container: Container, proto: EnumEntryProto): List<AnnotationInfo> {
        val list = proto.getExtension((first as ExtensionProtocol).enumEntryAnnotation) as List<*>?
        val annotations = (list ?: EmptyListObject.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationInfo>(Iterables.sizeOrDefault(annotations, 10))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    /**
     * No default values are ever loaded in this role; callers always receive null.
     */
    override fun loadDefaultValue(container: Container, proto: PropertyProto, expectedType: TypeRef): Any? {
        return null
    }

    /**
     * Wraps the listener together with the SparseArray J of the eG in `first`, then calls i on the
     * target with that wrapper and the lF in `second`.
     */
    override fun g(target: Any?, listener: com.google.android.gms.internal.ads.l_2?) {
        val yf = target as YF
        val array: SparseArray<*> = (first as eG).J
        val wrapper = com.google.android.gms.internal.measurement.O1_2(listener, array)
        yf.i(second as lF, wrapper)
    }

    /**
     * Constructor and function protos each map to one extension. Property protos choose by
     * CallableKinds.ordinal(kind): 1 reads the property annotations, 2 the getter's and 3 the
     * setter's, so a getter kind with ordinal 2 yields getter annotations. Any other ordinal, or
     * any other proto type, throws IllegalStateException.
     */
    override fun loadCallableAnnotations(container: Container, proto: Message, kind: Int): List<AnnotationInfo> {
        val protocol = first as ExtensionProtocol
        val list: List<*>?
        if (proto is ConstructorProto) {
            list = proto.getExtension(protocol.constructorAnnotation) as List<*>?
        } else if (proto is FunctionProto) {
            list = proto.getExtension(protocol.functionAnnotation) as List<*>?
        } else {
            if (proto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $proto")
            }
            list = when (CallableKinds.ordinal(kind)) {
                1 -> proto.getExtension(protocol.propertyAnnotation) as List<*>?
                2 -> proto.getExtension(protocol.propertyGetterAnnotation) as List<*>?
                3 -> proto.getExtension(protocol.propertySetterAnnotation) as List<*>?
                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            }
        }
        val annotations = (list ?: EmptyListObject.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationInfo>(Iterables.sizeOrDefault(annotations, 10))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    /**
     * Creates one vI per track index from 0 to group.a - 1, each with its support value from
     * `support`, which must hold at least group.a entries. The array starts at 4 slots and grows
     * only when full: with 6 tracks, the fifth track (size 4, newSize 5) triggers a copy to
     * Capacities.expandedCapacity(4, 5). The first `size` items are then passed to Cw.s.
     */
    override fun i(type: Int, group: Jd, support: IntArray): Rw {
        val emptyResult: tw = zI.j
        Wu.q(4, "initialCapacity")
        var items = arrayOfNulls<Any>(4)
        var index = 0
        var size = 0
        while (index < group.a) {
            val formatSupport = support[index]
            val parameters = first as sI
            val language = second as String?
            val track = vI(type, group, index, parameters, formatSupport, language)
            val newSize = size + 1
            val length = items.size
            if (length < newSize) {
                items = Arrays.copyOf(items, Capacities.expandedCapacity(length, newSize))
            }
            items[size] = track
            index++
            size = newSize
        }
        return Cw.s(size, items)
    }

    /**
     * Holding the stream's monitor keeps the update from interleaving with other code that locks
     * the same stream; the mark limit becomes the buffer's current length.
     */
    override fun onObtainBounds() {
        val stream = first as BufferedStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * The protocol may define no field-annotation extension; in that case the result is an empty
     * list, not an exception.
     */
    override fun loadPropertyFieldAnnotations(container: Container, proto: PropertyProto): List<AnnotationInfo> {
        val extension = (first as ExtensionProtocol).propertyFieldAnnotation
        val list: List<*>?
        if (extension != null) {
            list = proto.getExtension(extension) as List<*>?
        } else {
            list = null
        }
        val annotations = (list ?: EmptyListObject.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationInfo>(Iterables.sizeOrDefault(annotations, 10))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    /**
     * Unlike most loaders here, this one uses the given name resolver instead of a container's.
     */
    override fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameResolver): ArrayList<AnnotationInfo> {
        val list = proto.getExtension((first as ExtensionProtocol).typeAnnotation) as List<*>?
        val annotations = (list ?: EmptyListObject.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationInfo>(Iterables.sizeOrDefault(annotations, 10))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation as AnnotationProto, nameResolver))
        }
        return result
    }

    /**
     * Function protos use the function receiver extension and property protos the property
     * receiver extension; when the protocol defines no such extension, the result is empty.
     * Property protos accept only ordinals 1 to 3, and any other proto type throws.
     */
    override fun loadReceiverAnnotations(container: Container, proto: Message, kind: Int): List<AnnotationInfo> {
        var list: List<*>? = null
        val protocol = first as ExtensionProtocol
        if (proto is FunctionProto) {
            val extension = protocol.functionReceiverAnnotation
            if (extension != null) {
                list = proto.getExtension(extension) as List<*>?
            }
        } else {
            if (proto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $proto")
            }
            val ordinal = CallableKinds.ordinal(kind)
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: " + when (kind) {
                        1 -> "FUNCTION"
                        2 -> "PROPERTY"
                        3 -> "PROPERTY_GETTER"
                        4 -> "PROPERTY_SETTER"
                        else -> "null"
                    }
                )
            }
            val extension = protocol.propertyReceiverAnnotation
            if (extension != null) {
                list = proto.getExtension(extension) as List<*>?
            }
        }
        val annotations = (list ?: EmptyListObject.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationInfo>(Iterables.sizeOrDefault(annotations, 10))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    /**
     * Only `proto` and the container's name resolver affect the result; the callable, kind and
     * parameter index are not read.
     */
    override fun loadParameterAnnotations(
        container: Container,
        callableProto: Message,
        kind: Int,
        parameterIndex: Int,
        proto: ValueParameterProto
    ): List<AnnotationInfo> {
        val list = proto.getExtension((first as ExtensionProtocol).parameterAnnotation) as List<*>?
        val annotations = (list ?: EmptyListObject.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationInfo>(Iterables.sizeOrDefault(annotations, 10))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    /**
     * Same pattern for type parameters, resolved with the given name resolver.
     */
    override fun loadTypeParameterAnnotations(proto: TypeParameterProto, nameResolver: NameResolver): ArrayList<AnnotationInfo> {
        val list = proto.getExtension((first as ExtensionProtocol).typeParameterAnnotation) as List<*>?
        val annotations = (list ?: EmptyListObject.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationInfo>(Iterables.sizeOrDefault(annotations, 10))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation as AnnotationProto, nameResolver))
        }
        return result
    }

    /**
     * If the ExceptionCatchingStream in `second` recorded an exception, the bitmap goes back to
     * the pool and the exception is rethrown; otherwise nothing happens. A non-null bitmap
     * requires a non-null pool.
     */
    override fun onDecodeComplete(bitmap: Bitmap?, pool: BitmapPool?) {
        val exception = (second as ExceptionCatchingStream).exception
        if (exception != null) {
            // Give the decoded bitmap back before reporting the stream failure.
            if (bitmap != null) {
                pool!!.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * Delegates to the wrapped source in `first`.
     */
    override fun dispatcher(): TaskDispatcher {
        return (first as DispatcherSource).dispatcher()
    }

    /**
     * The HttpCall argument is ignored; the PendingCall in `second` is reported instead, with the
     * IOException passed through unchanged.
     */
    override fun onFailure(call: HttpCall?, e: IOException?) {
        try {
            (first as CallCallback).onFailure(second as PendingCall, e)
        } catch (e1: Throwable) {
            Failures.throwIfFatal(e1)
            e1.printStackTrace()
        }
    }

    override fun loadPropertyDelegateAnnotations(container: Container, proto: PropertyProto): List<AnnotationInfo> {
        val extension = (first as ExtensionProtocol).propertyDelegateAnnotation
        val list: List<*>?
        if (extension != null) {
            list = proto.getExtension(extension) as List<*>?
        } else {
            list = null
        }
        val annotations = (list ?: EmptyListObject.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationInfo>(Iterables.sizeOrDefault(annotations, 10))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    /**
     * Computes the value lazily with the factory in `first` and publishes it through putIfAbsent.
     * Two threads can both run the factory, but both return whichever value was stored first.
     * ConcurrentHashMap rejects null values, so a factory that returns null makes putIfAbsent
     * throw NullPointerException.
     */
    fun getOrCreate(key: Class<*>): Any? {
        val map = second as ConcurrentHashMap<Any?, Any?>
        var value = map[key]
        if (value == null) {
            value = (first as (Class<*>) -> Any?).invoke(key)
            val existing = map.putIfAbsent(key, value)
            if (existing != null) {
                value = existing
            }
        }
        return value
    }

    /**
     * Returns the work ids that depend on `id`, binding the argument with S when id is null and
     * with i otherwise. Null column values are kept as null entries, not skipped.
     */
    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val query = w.g(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (id == null) {
            query.S(1)
        } else {
            query.i(1, id)
        }
        val db = first as RoomDatabase
        // The check runs before the query, so a call from inside a suspending transaction fails
        // before any cursor is opened.
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = c_2.F(db, query, false)
        val list: ArrayList<String?>
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            // Closing the cursor and calling v() in finally means both run even when reading a row
            // throws.
            cursor.close()
            query.v()
        }
        return list
    }

    /**
     * Returns null when the extension class is missing, and wraps any other loading error in a
     * RuntimeException. The flag in `second` remembers a missing class, so later calls return null
     * without trying again. While the flag is false, loadConstructor runs on every call under the
     * lock, because the constructor itself is not cached.
     */
    fun createExtractor(vararg args: Any?): MediaExtractor? {
        val failed = second as AtomicBoolean
        // A missing extension class is remembered so loading is not retried.
        val constructor: Constructor<*>? = synchronized(failed) {
            if (!(second as AtomicBoolean).get()) {
                try {
                    (first as ExtractorLoader).loadConstructor()
                } catch (e: ClassNotFoundException) {
                    (second as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            // A failure while constructing the extractor from the supplied arguments becomes
            // IllegalStateException, separate from the loading errors above.
            return constructor.newInstance(*args) as MediaExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * The query yields 1 when no prerequisite of this work has a state other than 2. For example,
     * prerequisites in states 2 and 1 give a count of 1, so the comparison is 0 and the result is
     * false. If no row comes back, the result is also false.
     */
    fun hasCompletedAllPrerequisites(id: String?): Boolean {
        val query = w.g(
            1,
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        )
        if (id == null) {
            query.S(1)
        } else {
            query.i(1, id)
        }
        val db = first as RoomDatabase
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = c_2.F(db, query, false)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) != 0 else false
        } finally {
            cursor.close()
            query.v()
        }
    }

    /**
     * Every annotation loader in this class funnels through here to the AnnotationResolver in
     * `second`.
     */
    fun loadAnnotation(proto: AnnotationProto, nameResolver: NameResolver): AnnotationInfo {
        return (second as AnnotationResolver).deserialize(proto, nameResolver)
    }

    /**
     * Result code 0 posts the typeface to the callback; any other code posts a FailureRunnable
     * carrying that code. Either way the callback runs on the handler's thread.
     */
    fun onTypefaceResult(result: TypefaceResult) {
        val code = result.resultCode
        val handler = second as Handler
        val callback = first as FontCallback
        if (code == 0) {
            handler.post(ay(14, callback, result.typeface))
        } else {
            handler.post(FailureRunnable(callback, code, 0))
        }
    }

    /**
     * typeId 12 rejects the jd in `first` with an EngineException and then calls A on the P9 in
     * `second`. Every other typeId takes the binder branch, which writes the h7_2 into a parcel
     * and sends it with transaction code 1, so such an instance must hold a uo in `first`.
     */
    override fun zza_4() {
        when (typeId) {
            12 -> {
                AdLog.debug("callJs > getEngine: Promise rejected")
                val error = EngineException("Unable to obtain a JavascriptEngine.")
                (first as jd).c(error)
                (second as P9).A()
                return
            }
            else -> {
                val proxy: BinderProxy = (first as uo).b as i7_2
                val parcel: Parcel = proxy.obtainData()
                c5_2.e(parcel, second as h7_2?)
                proxy.transact(1, parcel)
                return
            }
        }
    }

    /**
     * typeId 14 builds a record with the key in `first` and the string result and hands it to Ks;
     * zza builds the same record with a null value. typeId 16 passes the key and the U8_2 to the
     * pe result. Every other typeId treats the result as a file descriptor and delivers it to the
     * Qb in `second`.
     */
    override fun zzb(result: Any?) {
        when (typeId) {
            14 -> {
                val value = result as String?
                val sf = second as Sf
                val ks: Ks = sf.M
                val list = sf.a()
                val key = first as String?
                ks.a(sf.L.b(sf.J, sf.K, false, key, value, list))
                return
            }
            16 -> {
                (result as pe).w0(first as String?, second as U8_2?)
                return
            }
            else -> {
                val descriptor = result as ParcelFileDescriptor?
                try {
                    val flags = Flags.instance
                    val enabledFlag: Z6_2 = c7_2.W1
                    // With flag W1 off, the descriptor goes straight to D, the request is not used
                    // and no timing is recorded.
                    val enabled = flags.store.read(enabledFlag) as Boolean
                    val callback = second as Qb
                    if (!enabled) {
                        callback.D(descriptor)
                        return
                    }
                    val timingFlag: Z6_2 = c7_2.X1
                    val recordTiming = flags.store.read(timingFlag) as Boolean
                    val request = first as Sb
                    // The start time is written only when flag X1 is on and the request has a
                    // bundle, and it is written before L1 runs.
                    if (recordTiming) {
                        val bundle: BaseBundle? = request.R
                        if (bundle != null) {
                            bundle.putLong("binder-call-start", System.currentTimeMillis())
                        }
                    }
                    callback.L1(descriptor, request)
                    return
                } catch (e: RemoteException) {
                    AdLog.error("Service can't call client", e)
                    return
                }
            }
        }
    }

    /**
     * The boolean only tells this overload apart and is never stored; the slots receive the same
     * values as in the three-value constructor, passed in the other order.
     */
    constructor(typeId: Int, second: Any?, marker: Boolean, first: Any?) {
        this.typeId = typeId
        this.second = second
        this.first = first
    }

    /**
     * typeId 26: the per-class cache used by getOrCreate, starting with an empty map.
     */
    constructor(factory: (Class<*>) -> Any?) {
        typeId = 26
        first = factory
        second = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * typeId 19: `first` holds the result of Cw.t on the track groups and `second` the support
     * array.
     */
    constructor(trackGroups: Rw, support: IntArray) {
        typeId = 19
        first = Cw.t(trackGroups)
        second = support
    }

    /**
     * typeId 11: the output array has one empty slot per format, and createTracks fills them in
     * order.
     */
    constructor(formats: List<*>) {
        typeId = 11
        first = formats
        second = arrayOfNulls<W_2>(formats.size)
    }

    /**
     * typeId 24: the annotation-loader role, with the protocol in `first` and a resolver built
     * from the module and the missing-class tracker in `second`.
     */
    constructor(module: ModuleRef, notFoundClasses: MissingClasses, protocol: ExtensionProtocol) {
        typeId = 24
        first = protocol
        second = AnnotationResolver(module, notFoundClasses)
    }

    /**
     * typeId 14 reports failure as the same record zzb builds, with a null value. The default
     * branch requires a non-null throwable and converts it through uy.d into an ErrorParcel, using
     * the error info's message when pv.o accepts the throwable's message.
     */
    override fun zza(e: Throwable?) {
        when (typeId) {
            14 -> {
                val sf = second as Sf
                val ks: Ks = sf.M
                val list = sf.a()
                val requestInfo: xs = sf.K
                ks.a(sf.L.b(sf.J, requestInfo, false, first as String?, null, list))
                return
            }
            16 -> {}
            else -> try {
                val callback = second as Qb
                val info: ErrorInfo = uy.d(e)
                val message = if (pv.o(e!!.message)) info.message else e.message
                callback.O(ErrorParcel(message, info.code))
            } catch (e1: RemoteException) {
                AdLog.error("Service can't call client", e1)
            }
        }
    }

    /**
     * typeId 27: both slots start empty, as an AtomicReference and a SmallMap.
     */
    constructor() {
        typeId = 27
        first = AtomicReference<Any?>()
        second = SmallMap<Any?, Any?>()
    }

    /**
     * typeId 0: the work queries read only the database in `first`; `second` holds an
     * InsertionAdapter built on the same database.
     */
    constructor(db: RoomDatabase) {
        typeId = 0
        first = db
        second = InsertionAdapter(db, 1)
    }

    /**
     * typeId 1: `second` stays null, so a(s) passes null as the second argument to AdUtils.handle.
     */
    constructor(context: Context) {
        typeId = 1
        first = context
    }

    /**
     * typeId 2: the task receives this instance while `second` is still null, and the pointer it
     * returns is stored only after Blocking.run completes. close later releases that pointer.
     */
    constructor(dispatcherHolder: DispatcherSource) {
        typeId = 2
        first = dispatcherHolder
        // The native pointer is created synchronously while constructing.
        val task = PointerInitTask(this, null)
        second = Blocking.run(EmptyContext.INSTANCE, task) as NativePointer<*>
    }

    /**
     * typeId 29: keeps the crypto info with a new pattern of 0 and 0.
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        typeId = 29
        first = cryptoInfo
        second = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * typeId 7: the flag starts false, so the first createExtractor call tries to load the
     * constructor.
     */
    constructor(loader: ExtractorLoader) {
        typeId = 7
        first = loader
        second = AtomicBoolean(false)
    }
}
