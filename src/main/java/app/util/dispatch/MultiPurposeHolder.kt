/*
 * Packs many unrelated behaviours into one holder whose integer kind, fixed by the chosen
 * constructor, decides how the three mutable slots primary, secondary and flag are read. Each
 * secondary constructor stores its inputs in those slots, and each public method casts the slots
 * to the types its own constructor put there, so calling a method on a holder built for another
 * kind can fail with a ClassCastException or a null dereference. Several kinds use primary as a
 * lock object, secondary as lazily created state guarded by that lock, and flag as a one-shot or
 * in-progress marker. Only onFailure, onSuccess and toString branch on kind themselves.
 */
package app.util.dispatch

import adsclient.AdErrorDetails
import adsclient.AdSettings
import adsutil.AdExecutors
import adsutil.AdLogger
import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.MediaCodec
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import async.IndexedRunnable
import async.ResultCallback
import audio.CapabilitiesListener
import audio.CapabilitiesReceiver
import com.google.android.gms.internal.ads.K3_2
import com.google.android.gms.internal.ads.O5_2
import com.google.android.gms.internal.ads.Vz
import com.google.android.gms.internal.ads.Zx
import com.google.android.gms.internal.ads.c7_2
import com.google.android.gms.internal.ads.co
import com.google.android.gms.internal.ads.eo
import com.google.android.gms.internal.ads.jd
import com.google.android.gms.internal.ads.p5
import com.google.android.gms.internal.ads.q5_2
import com.google.android.gms.internal.ads.vt
import com.google.android.gms.internal.ads.zt
import com.google.android.gms.internal.measurement.G2_2
import containers.CollectionFactory
import delegates.IndexedDelegate
import descriptors.Declaration
import descriptors.TypeParam
import enums.EnumCollectionFactory
import failures.FailingFactory
import introspection.ReflectionSupport
import iterators.LazyEntryIterator
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.LinkedBlockingQueue
import logging.LoggerHandle
import media.MimeTypeHelper
import media.SessionParams
import mediacodec.AsyncBufferEnqueuer
import mediacodec.AsyncCodecAdapter
import mediacodec.BufferEnqueuer
import mediacodec.CodecAdapterFactory
import mediacodec.CodecConfiguration
import mediacodec.CodecThreadSupplier
import mediautil.MediaLog
import mediautil.MediaUtil
import org.slf4j.ILoggerFactory
import output.CodedOutput
import playback.PlaybackSource
import protobuf.EntrySetView
import protobuf.ExtendableMessage
import protobuf.ExtensionFieldSet
import protobuf.FieldDescriptor
import protobuf.JavaKind
import protobuf.LiteMessage
import protobuf.WireFieldType
import reflection.InstanceFactory
import reflection.ReflectionAccess
import request.ImageRequest
import request.TrackedRequest
import requestutil.CollectionUtil
import resolve.DeclarationPairCheck
import resolve.Equivalence
import sessiontask.ControllerRunnable
import sessionutil.SessionUtil
import substitute.DeferredLogger
import supplier.ValueSupplier
import tags.TaggedObject
import tasks.TaskListener
import tasks.TaskResult
import tokens.TypeRef
import typecheck.TypeCtorEquality
import types.TypeCtor

/** Shared state holder; [kind] selects which of the behaviours below applies. */
class MultiPurposeHolder private constructor(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField var flag: Boolean,
) : ResultCallback, CodecAdapterFactory, ILoggerFactory, TypeCtorEquality, Zx {

    /**
     * Kind 15: primary is the client and secondary the operation that zza and zzb act on; notify
     * becomes flag, which decides whether client.h() is called after either outcome.
     */
    constructor(client: zt, operation: vt, notify: Boolean) : this(15, client, operation, notify)

    /**
     * Kind 1 stores the controller first and the binder second, the reverse of the parameter
     * order, matching what onSuccess reads for non-zero kinds.
     */
    constructor(binder: SessionBinder, controller: SessionController, prepare: Boolean) :
        this(1, controller, binder, prepare)

    constructor(value: String, enabled: Boolean) : this(10, value, K3_2.z(), enabled)

    /**
     * Kind 9, read by areEqual: the two declarations seed a DeclarationPairCheck and enabled is
     * passed on as the flag argument to the type-parameter check.
     */
    constructor(first: Declaration, second: Declaration, enabled: Boolean) : this(9, first, second, enabled)

    /**
     * Kind 14: source supplies the text of reportError messages and sink receives publishError
     * entries; flag starts false so that the first reportError goes through.
     */
    constructor(source: co, sink: jd) : this(14, source, sink, false)

    /**
     * With variant 13 the background executor is kept in secondary and an IndexedRunnable holding
     * this holder and the context is submitted to it before the constructor returns; any other
     * variant gets a plain Object in secondary, which releaseConnection synchronizes on.
     */
    constructor(context: Context, variant: Int) : this(variant, null, null, false) {
        if (variant == 13) {
            val executor = AdExecutors.background
            secondary = executor
            executor.execute(IndexedRunnable(29, this, context))
        } else {
            secondary = Any()
        }
    }

    /**
     * Variants not listed below keep primary and secondary null and flag false.
     */
    constructor(variant: Int, tag: Byte) : this(variant, null, null, false) {
        when (variant) {
            4 -> {
                flag = false
                // Kind 4 for getLogger: a per-key logger cache plus one queue shared by every
                // logger it creates.
                primary = HashMap<String, DeferredLogger>()
                secondary = LinkedBlockingQueue<Any?>()
            }
            // A plain Object used only as the monitor for methods that synchronize on primary.
            7 -> primary = Any()
            11 -> {
                primary = Any()
                secondary = null
                flag = false
            }
            13 -> secondary = AdExecutors.background
            16 -> {
                primary = ArrayList<Any?>()
                secondary = Vz.b
                flag = false
            }
            17 -> {
                // Kind 17: the weak-keyed set lets requests drop out once nothing else references
                // them, while the list holds strong references to requests that flushPending parks
                // while flag is set.
                primary = Collections.newSetFromMap(WeakHashMap<ImageRequest, Boolean>())
                secondary = ArrayList<ImageRequest>()
            }
        }
    }

    /**
     * Keeps the application context rather than the given one, and builds the receiver around this
     * holder so unregisterReceiver2 later unregisters that same instance.
     */
    constructor(context: Context, handler: Handler, listener: CapabilitiesListener) :
        this(18, context.applicationContext, null, false) {
        secondary = CapabilitiesReceiver(this, handler, listener)
    }

    /**
     * Kind 6 for createInstanceCreator: map is looked up by type and raw type, filters go to
     * ReflectionAccess.checkFilters, and the true flag permits the last-resort IndexedDelegate
     * path.
     */
    constructor(map: Map<*, *>, filters: List<*>) : this(6, map, filters, true)

    /**
     * Kind 3 for createAdapter: two thread suppliers for the same track type with indices 0 and 1;
     * primary's thread always goes to AsyncCodecAdapter and secondary's only to
     * AsyncBufferEnqueuer on the non-fast path, while the true flag allows the fast path.
     */
    constructor(trackType: Int) : this(3, CodecThreadSupplier(trackType, 0), CodecThreadSupplier(trackType, 1), true)

    constructor(source: PlaybackSource) : this(5, source, TaggedObject(21), false)

    /**
     * Kind 8 for writeFields: primary keeps the extension entry iterator and secondary holds the
     * next unwritten entry, primed here with the first one or left null when there are no
     * extensions. With lazy fields the entries are wrapped in a LazyEntryIterator, which receives
     * the raw iterator through its delegate field after construction.
     */
    constructor(message: ExtendableMessage) : this(8, null, null, false) {
        val fieldSet = message.extensions
        val fields = fieldSet.fields
        val iterator: Iterator<*>
        if (fieldSet.hasLazyField) {
            val entries = (fields.entries as EntrySetView).iterator()
            val lazyIterator = LazyEntryIterator()
            iterator = lazyIterator
            lazyIterator.delegate = entries
        } else {
            iterator = (fields.entries as EntrySetView).iterator()
        }
        primary = iterator
        if (iterator.hasNext()) {
            secondary = iterator.next() as Map.Entry<*, *>
        }
        flag = false
    }

    /**
     * Kind 0 uses the same slot layout as kind 1 but with the session itself in secondary; params
     * is not stored.
     */
    constructor(session: SessionImpl, controller: SessionController, prepare: Boolean, params: SessionParams) :
        this(0, controller, session, prepare)

    private fun discardError(e: Throwable) {
    }

    /**
     * Identical constructors are equal outright; otherwise equality is decided only when both
     * resolve to type parameters, through Equivalence with this holder's declaration pair and
     * flag, and every other pairing is unequal.
     */
    override fun areEqual(c1: TypeCtor, c2: TypeCtor): Boolean {
        if (c1 == c2) {
            return true
        }
        val h1 = c1.declaration()
        val h2 = c2.declaration()
        if (h1 is TypeParam && h2 is TypeParam) {
            return Equivalence.INSTANCE.areTypeParamsEquivalent(
                h1,
                h2,
                flag,
                DeclarationPairCheck(primary as Declaration, secondary as Declaration),
            )
        }
        return false
    }

    /**
     * Removes the request from both the weak set and the pending list; the set removal runs first,
     * so the list removal is never skipped by short-circuiting, and the request is cleared only if
     * either collection held it. A null request counts as removed.
     */
    fun removeTrackedItem(request: ImageRequest?): Boolean {
        if (request == null) {
            return true
        }

        val removedFromPending = (primary as MutableSet<ImageRequest>).remove(request)

        val removed = (secondary as MutableList<ImageRequest>).remove(request) || removedFromPending
        if (removed) {
            (request as TrackedRequest).clear()
        }
        return removed
    }

    /**
     * Creates a MediaCodec by name, wraps it in an AsyncCodecAdapter and configures it. The
     * enqueuer depends on flag and SDK level: with flag true on API 34 the sample MIME type must
     * pass MimeTypeHelper.isSupportedType, while on API 35 or later any type qualifies; for
     * example, flag true, API 34 and an unsupported MIME type give AsyncBufferEnqueuer with flags
     * 0.
     */
    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): AsyncCodecAdapter {
        val codecName = configuration.codecInfo.name
        var adapter: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null
        return try {
            Trace.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)

            val fast = flag && MediaUtil.sdkInt >= 34 &&
                (MediaUtil.sdkInt >= 35 || MimeTypeHelper.isSupportedType(configuration.format.sampleMimeType))
            val enqueuer: BufferEnqueuer
            val flags: Int
            if (fast) {
                enqueuer = IndexedDelegate(codec, 17)
                flags = 4
            } else {
                enqueuer = AsyncBufferEnqueuer(codec, (secondary as ValueSupplier<*>).get() as HandlerThread)
                flags = 0
            }

            adapter = AsyncCodecAdapter(
                codec,
                (primary as ValueSupplier<*>).get() as HandlerThread,
                enqueuer,
                configuration.codecController,
            )

            // Closes the trace section opened before codec creation, so configuration runs outside
            // it.
            Trace.endSection()

            val surface = configuration.surface
            // Flag 8 is only added when no surface is given and the codec supports it on API 35+
            val configFlags =
                if (surface == null && configuration.codecInfo.detachedSurfaceSupported && MediaUtil.sdkInt >= 35) {
                    flags or 8
                } else {
                    flags
                }
            AsyncCodecAdapter.initialize(adapter, configuration.mediaFormat, surface, configuration.crypto, configFlags)

            adapter
        } catch (e: Exception) {
            // Before the adapter exists only the raw codec is released; once the adapter is built
            // it is released instead. The original exception is rethrown either way.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }

    /**
     * Chooses how to instantiate typeToken's type, trying in order: enum collections, a no-args
     * constructor, default collection and map implementations, an explanation for interfaces and
     * abstract classes, and finally either IndexedDelegate on the raw type when flag is set or a
     * failure factory.
     */
    fun createInstanceCreator(typeToken: TypeRef<*>): InstanceFactory {
        val type = typeToken.type
        val map = primary as Map<*, *>

        G2_2.s(map[type])

        val rawType = typeToken.rawType

        G2_2.s(map[rawType])

        // Enum collections get a dedicated factory
        if (EnumSet::class.java.isAssignableFrom(rawType)) {
            return EnumCollectionFactory(2, type)
        }
        if (rawType == EnumMap::class.java) {
            return EnumCollectionFactory(3, type)
        }

        // Runs after the enum cases, so EnumSet types and EnumMap itself skip the filter check.
        ReflectionAccess.checkFilters(secondary as List<*>)

        // Fallback to a no-args constructor
        var invoker: InstanceFactory? = null
        // Abstract types, which include interfaces, skip the constructor lookup because they can't
        // be constructed directly.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val constructor: Constructor<*>? =
                try {
                    rawType.getDeclaredConstructor()
                } catch (e: NoSuchMethodException) {
                    // Ignore, constructor is null
                    null
                }
            if (constructor != null) {
                // An accessibility failure is not thrown here; its message is returned inside a
                // FailingFactory instead.
                val failure: String? =
                    try {
                        constructor.isAccessible = true
                        null
                    } catch (e: Exception) {
                        "Failed making constructor '" + ReflectionSupport.describeConstructor(constructor) +
                            "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                            e.message + ReflectionSupport.troubleshootingNote(e)
                    }
                invoker =
                    if (failure != null) {
                        FailingFactory(failure, 4, false)
                    } else {
                        IndexedDelegate(constructor, 29)
                    }
            }
        }
        // A non-null invoker, working or failing, ends the search, so a concrete type with a
        // no-args constructor never gets a default collection or map implementation.
        if (invoker != null) {
            return invoker
        }

        // Special case for Collections
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // SortedSet is tested before Set because every SortedSet is also a Set; the map checks
            // below follow the same most-specific-first order.
            return if (SortedSet::class.java.isAssignableFrom(rawType)) {
                // Type is for SortedSet
                CollectionFactory(3)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                // Type is for Set
                CollectionFactory(4)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                // Type is for Queue
                CollectionFactory(5)
            } else {
                CollectionFactory(6)
            }
        }

        // Special case for Maps
        if (Map::class.java.isAssignableFrom(rawType)) {
            return if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                CollectionFactory(7)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                CollectionFactory(8)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                CollectionFactory(9)
            } else {
                // Whether the key is certainly not a String
                var nonStringKey = false
                // Example: Map<Integer, V> has key raw type Integer, not assignable to String, and
                // gets CollectionFactory(10); a raw Map or Map<String, V> falls to
                // CollectionFactory(11).
                if (type is ParameterizedType) {
                    val keyType = type.actualTypeArguments[0]
                    nonStringKey = !String::class.java.isAssignableFrom(TypeRef<Any>(keyType).rawType)
                }
                if (nonStringKey) {
                    CollectionFactory(10)
                } else {
                    CollectionFactory(11)
                }
            }
        }

        val isNotInstantiable = explainNonInstantiable(rawType)
        if (isNotInstantiable != null) {
            return FailingFactory(isNotInstantiable, 3, false)
        }

        // The failure message gains an R8 hint only when the class declares no constructors at
        // all.
        return if (flag) {
            IndexedDelegate(rawType, 28)
        } else {
            val message =
                "Unable to create instance of $rawType; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem."
            FailingFactory(
                if (rawType.declaredConstructors.isEmpty()) {
                    message + " Or adjust your R8 configuration to keep the no-args constructor of the class."
                } else {
                    message
                },
                2,
                false,
            )
        }
    }

    /**
     * Handles a failed playback-resumption lookup for kind 0 only: an
     * UnsupportedOperationException is logged as a warning and anything else as an error, and
     * playback is then still handled through handlePlayButton and, when flag is set,
     * prepareAndPlay.
     */
    override fun onFailure(e: Throwable) {
        if (kind != 0) return

        when {
            e is UnsupportedOperationException -> {
                MediaLog.warn(
                    "MediaSessionImpl",
                    "UnsupportedOperationException: " +
                            "Make sure to implement MediaSession.Callback.onPlaybackResumption() " +
                            "if you add a media button receiver to your manifest or if you implement " +
                            "the recent media item contract with your MediaLibraryService.",
                    e,
                )
            }
            else -> {
                MediaLog.error(
                    "MediaSessionImpl",
                    "Failure calling MediaSession.Callback.onPlaybackResumption(): ${e.message}",
                    e,
                )
            }
        }
        val session = secondary as SessionImpl
        MediaUtil.handlePlayButton(session.player)
        if (flag) {
            session.prepareAndPlay(primary as SessionController)
        }
    }

    /**
     * For each tracked request that is neither complete nor cleared: clear it, then park it in the
     * pending list when flag is set or begin it again at once when it isn't.
     */
    fun flushPending() {
        for (request in CollectionUtil.snapshot(primary as Set<*>) as ArrayList<ImageRequest>) {
            val tracked = request as TrackedRequest
            if (tracked.isComplete() || tracked.isCleared()) {
                continue
            }
            tracked.clear()

            if (flag) {
                (secondary as ArrayList<ImageRequest>).add(tracked)
            } else {
                tracked.begin()
            }
        }
    }

    /**
     * Unregisters only while flag is set and clears flag afterwards, so a second call does nothing
     * instead of unregistering twice.
     */
    fun unregisterReceiver2() {
        if (flag) {
            (primary as Context).unregisterReceiver(secondary as CapabilitiesReceiver)
            flag = false
        }
    }

    /**
     * Writes buffered extension entries in iterator order until reaching one whose number is at
     * least upTo, leaving that entry in secondary for the next call. Example: entries 100 and 200
     * with upTo 150 write only 100; a later call with upTo 300 writes 200 and sets secondary to
     * null.
     */
    fun writeFields(upTo: Int, output: CodedOutput) {
        while (true) {
            val entry = secondary as Map.Entry<*, *>?
            if (entry == null || (entry.key as FieldDescriptor).number >= upTo) {
                return
            }
            val descriptor = entry.key as FieldDescriptor
            // When flag is set, singular message extensions are written as a message-set item: a
            // start-group tag for field 1, the extension number as varint field 2, the message as
            // field 3, then the end-group tag for field 1.
            if (flag && descriptor.fieldType.javaType == JavaKind.MESSAGE && !descriptor.isRepeated) {
                val message = entry.value as LiteMessage
                output.writeTag(1, 3)
                output.writeTag(2, 0)
                output.writeVarint32(descriptor.number)
                output.writeMessage(3, message)
                output.writeTag(1, 4)
            } else {
                val value = entry.value
                val fieldType = descriptor.fieldType
                val fieldNumber = descriptor.number
                if (descriptor.isRepeated) {
                    val list = value as List<*>
                    // Packed form: one length-delimited tag, the summed byte size of all elements,
                    // then the elements without tags; for example, three one-byte varints give a
                    // length of 3.
                    if (descriptor.isPacked) {
                        output.writeTag(fieldNumber, 2)
                        var dataSize = 0
                        for (element in list) {
                            dataSize += ExtensionFieldSet.elementSize(fieldType, element)
                        }
                        output.writeVarint32(dataSize)
                        for (element in list) {
                            ExtensionFieldSet.writeElement(output, fieldType, element)
                        }
                    } else {
                        for (element in list) {
                            // Groups are framed by start-group (3) and end-group (4) tags on the
                            // same field number rather than by a length prefix.
                            if (fieldType == WireFieldType.GROUP) {
                                val group = element as LiteMessage
                                output.writeTag(fieldNumber, 3)
                                group.writeTo(output)
                                output.writeTag(fieldNumber, 4)
                            } else {
                                output.writeTag(fieldNumber, fieldType.wireType)
                                ExtensionFieldSet.writeElement(output, fieldType, element)
                            }
                        }
                    }
                } else {
                    if (fieldType == WireFieldType.GROUP) {
                        val group = value as LiteMessage
                        output.writeTag(fieldNumber, 3)
                        group.writeTo(output)
                        output.writeTag(fieldNumber, 4)
                    } else {
                        output.writeTag(fieldNumber, fieldType.wireType)
                        ExtensionFieldSet.writeElement(output, fieldType, value)
                    }
                }
            }
            // Advances past the written entry, so each entry is written once across successive
            // calls.
            val iterator = primary as Iterator<*>
            secondary = if (iterator.hasNext()) iterator.next() as Map.Entry<*, *> else null
        }
    }

    /**
     * Returns null until addListener or registerLifecycle has created the tracker in secondary;
     * the read happens under the primary lock.
     */
    fun getCurrentActivity(): Activity? {
        synchronized(primary!!) {
            val tracker = secondary as p5?
            return tracker?.x
        }
    }

    /**
     * One-shot: the first call sets flag and publishes an error built from code and the source in
     * primary, and later calls return at once. Being synchronized keeps two concurrent callers
     * from both passing the check.
     */
    @Synchronized
    fun reportError(code: Int) {
        if (flag) return

        flag = true

        val error =
            AdErrorDetails(
                code,
                "Error from: ${(primary as co).a}, code: $code",
                "undefined",
                null,
                null,
            )
        publishError(error)
    }

    /**
     * Queues a listener under the primary lock, creating the deque on first use; drainCallbacks
     * consumes it.
     */
    fun enqueueCallback(listener: TaskListener) {
        synchronized(primary!!) {
            if (secondary == null) {
                this.secondary = ArrayDeque<TaskListener>()
            }
            (secondary as ArrayDeque<TaskListener>).add(listener)
        }
    }

    /**
     * Returns one logger per key, creating and caching it on first request; each new logger shares
     * the secondary queue and receives flag's value at creation time, so later changes to flag
     * don't reach existing loggers.
     */
    @Synchronized
    override fun getLogger(key: String): LoggerHandle {
        val loggers = primary as HashMap<String, DeferredLogger>
        var logger = loggers[key]
        if (logger != null) return logger

        logger = DeferredLogger(key, secondary as LinkedBlockingQueue<*>, flag)
        loggers[key] = logger
        return logger
    }

    /**
     * Kind 0 applies the resumption items directly to the session's player; other kinds build a
     * ResumptionRunnable and post it, wrapped in a ControllerRunnable, to the session's
     * application handler through postOrRun.
     */
    override fun onSuccess(obj: Any?) {
        if (kind == 0) {
            val items = obj as ResumptionItems
            val session = secondary as SessionImpl
            SessionUtil.setMediaItems(session.player, items)
            MediaUtil.handlePlayButton(session.player)
            if (flag) {
                session.prepareAndPlay(primary as SessionController)
            }
            return
        }
        val items = obj as ResumptionItems
        val session = (secondary as SessionBinder).session
        val handler = session.applicationHandler
        val controller = primary as SessionController
        val task = ResumptionRunnable(this, items, flag, controller)
        MediaUtil.postOrRun(handler, ControllerRunnable(session, controller, task))
    }

    /**
     * flag marks a drain in progress, so a second caller, or one arriving before any listener was
     * queued, returns at once. Listeners are polled one at a time under the lock but run outside
     * it, so a listener may enqueue more work that this same loop picks up; flag is cleared in the
     * same locked step that finds the queue empty, so no queued listener is left behind.
     */
    fun drainCallbacks(result: TaskResult) {
        synchronized(primary!!) {
            if (secondary == null || flag) {
                return
            }
            flag = true
        }
        while (true) {
            val listener =
                synchronized(primary!!) {
                    val pollFirst = (secondary as ArrayDeque<TaskListener>).poll()
                    if (pollFirst == null) {
                        flag = false
                        return
                    }
                    pollFirst
                }
            listener.onComplete(result)
        }
    }

    /**
     * Creates the tracker on first use, then adds the listener while holding its H monitor, always
     * taking primary's lock first; removeListener takes the two locks in the same order.
     */
    fun addListener(listener: q5_2) {
        synchronized(primary!!) {
            if (secondary == null) {
                secondary = p5()
            }
            val tracker = secondary as p5
            synchronized(tracker.H) { tracker.K.add(listener) }
        }
    }

    /**
     * flag is set only after registration succeeds, so when no Application can be obtained the
     * holder can try again later. Registration and setup run only while tracker.N is false, and N
     * is set to true once they have run.
     */
    fun registerLifecycle(context: Context) {
        synchronized(primary!!) {
            if (flag) return

            // Falls back to the given context when it has no application context.
            val unwrapContext = context.applicationContext ?: context

            val instance = unwrapContext as? Application
            if (instance == null) {
                AdLogger.log("Can not cast Context to Application")
                return
            }
            if (secondary == null) {
                secondary = p5()
            }
            val tracker = secondary as p5
            if (!tracker.N) {
                instance.registerActivityLifecycleCallbacks(tracker)
                if (context is Activity) {
                    tracker.a(context)
                }
                tracker.y = instance
                tracker.O = AdSettings.instance.flags.get(c7_2.N0) as Long?
                tracker.N = true
            }
            flag = true
        }
    }

    /**
     * Does nothing when no tracker was ever created; otherwise removes the listener under the same
     * two locks that addListener takes.
     */
    fun removeListener(listener: q5_2) {
        synchronized(primary!!) {
            val tracker = secondary as p5? ?: return
            synchronized(tracker.H) {
                tracker.K.remove(listener)
                return
            }
        }
    }

    /**
     * Failure path: acts only when operation.zzk() returns true, then passes the throwable to c
     * and false to d before handing the operation back to the client; h() runs afterwards only
     * when flag is set.
     */
    override fun zza(e: Throwable) {
        val operation = secondary as vt
        if (!operation.zzk()) return

        operation.c(e)
        operation.d(false)

        val client = primary as zt

        client.a(operation)

        if (flag) {
            client.h()
        }
    }

    /**
     * Success path has no zzk() check and passes true to d instead.
     */
    override fun zzb(t: Any?) {
        val operation = secondary as vt
        operation.d(true)

        val client = primary as zt

        client.a(operation)

        if (flag) {
            client.h()
        }
    }

    /**
     * Wraps the error in an eo entry whose first argument, 3 or 1, depends on a boolean read from
     * AdSettings flags, then hands it to the sink in secondary; reportError's call re-enters the
     * same monitor.
     */
    @Synchronized
    fun publishError(error: AdErrorDetails) {
        val type = if (AdSettings.instance.flags.get(c7_2.a5) as Boolean) 3 else 1
        val messageEntry = eo(type, error)

        val sink = secondary as jd
        sink.c(messageEntry)
    }

    /**
     * Kind 6 prints the constructor map, kind 17 reports the tracked-set size and flag as
     * isPaused, and every other kind uses the default Object form.
     */
    override fun toString(): String =
        when (kind) {
            6 -> (primary as Map<*, *>).toString()
            17 -> {
                super.toString() +
                        "{numRequests=${(primary as Set<*>).size}, isPaused=$flag}"
            }
            else -> super.toString()
        }

    companion object {
        /**
         * Interfaces are checked first because an interface's reflection modifiers also include
         * abstract, so the abstract test alone would give them the wrong message. Returns null for
         * concrete classes.
         */
        @JvmStatic
        fun explainNonInstantiable(rawClass: Class<*>): String? {
            val classModifiers = rawClass.modifiers
            if (Modifier.isInterface(classModifiers)) {
                return ("Interfaces can't be instantiated! Register an InstanceCreator"
                        + " or a TypeAdapter for this type. Interface name: "
                        + rawClass.name)
            }
            if (Modifier.isAbstract(classModifiers)) {
                return ("Abstract classes can't be instantiated! Adjust the R8"
                        + " configuration or register an InstanceCreator or a TypeAdapter for"
                        + " this type. Class name: "
                        + rawClass.name
                        + "\nSee "
                        + ReflectionAccess.troubleshootingUrl("r8-abstract-class"))
            }
            return null
        }

        /**
         * Disconnects and clears the client in primary while holding secondary's monitor, so
         * callers sharing that monitor disconnect it at most once and repeat calls do nothing;
         * Binder.flushPendingCommands runs only after an actual disconnect.
         */
        @JvmStatic
        fun releaseConnection(holder: MultiPurposeHolder) {
            synchronized(holder.secondary!!) {
                val client = holder.primary as O5_2?
                if (client != null) {
                    client.disconnect()
                    holder.primary = null

                    Binder.flushPendingCommands()
                }
            }
        }
    }
}
