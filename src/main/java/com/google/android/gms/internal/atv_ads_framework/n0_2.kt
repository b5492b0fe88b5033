/*
 * Bundles many unrelated behaviours in one class: the constructor fixes the tag x, and the tag
 * decides what the two untyped slots y and H hold. Each method casts y and H to the types it
 * expects, so it works only on an instance built by the matching constructor. The behaviours
 * include sending client events through a shared transport, forwarding load events to listeners,
 * scanning buffered bytes for a timestamp, keeping work tokens, caching serializers, resolving
 * qualified names, tagged logging, reading a constraint set from XML and a cached settings lookup.
 * The only state is y and H; some paths lock on y or this.
 */
package com.google.android.gms.internal.atv_ads_framework

import adlog.AdLogger
import adsclient.AdsClientSettings
import adserror.AdError
import backends.UploadDestination
import calls.ExecutorRemoteCall
import calls.RemoteCall
import calls.ResponseAdapter
import constraints.ConstraintEntry
import constraints.ConstraintGroup
import constraints.CustomAttribute
import engine.SourceDataGenerator
import eventlog.ClientEvents
import fetch.DataCallback
import futures.ObservableFuture
import loader.LoadData
import logging.LogLevel
import logs.BaseLogger
import logs.LogConfig
import logs.LogWriter
import logs.Severity
import logs.TaggedLogger
import mediation.MediationLoadCallback
import metadata.NameLookup
import metadataproto.QualifiedName
import metadataproto.QualifiedNameTable
import metadataproto.StringTable
import runnables.EventDispatchRunnable
import runtime.EventTransportFactoryImpl
import runtime.EventTransportRuntime
import serialcache.CacheEntry
import serialcache.ParametrizedCache
import serialcache.TypeKey
import serialization.Serializer
import solver.GoalRow
import solver.Variable
import tasks.CompletionListener
import tasks.CompletionSource
import tasks.PendingResult
import transport.EventTransportFactory
import transport.PayloadEncoding
import transport.TransportEvent
import workmodel.GenerationalWorkId
import workruntime.WorkToken

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import android.util.Xml

import com.google.android.gms.internal.ads.Af
import com.google.android.gms.internal.ads.Al
import com.google.android.gms.internal.ads.Ar
import com.google.android.gms.internal.ads.BH
import com.google.android.gms.internal.ads.Fb
import com.google.android.gms.internal.ads.GH
import com.google.android.gms.internal.ads.H2_2
import com.google.android.gms.internal.ads.HF
import com.google.android.gms.internal.ads.He
import com.google.android.gms.internal.ads.Hi
import com.google.android.gms.internal.ads.JE
import com.google.android.gms.internal.ads.JF
import com.google.android.gms.internal.ads.JH
import com.google.android.gms.internal.ads.LE
import com.google.android.gms.internal.ads.LF
import com.google.android.gms.internal.ads.LH
import com.google.android.gms.internal.ads.MH
import com.google.android.gms.internal.ads.Mf
import com.google.android.gms.internal.ads.Mk
import com.google.android.gms.internal.ads.Mm
import com.google.android.gms.internal.ads.Mq
import com.google.android.gms.internal.ads.NH
import com.google.android.gms.internal.ads.Ns
import com.google.android.gms.internal.ads.Nx
import com.google.android.gms.internal.ads.QG
import com.google.android.gms.internal.ads.Qo
import com.google.android.gms.internal.ads.Qp
import com.google.android.gms.internal.ads.RC
import com.google.android.gms.internal.ads.Vi
import com.google.android.gms.internal.ads.Z6_2
import com.google.android.gms.internal.ads.Zq
import com.google.android.gms.internal.ads.c7_2
import com.google.android.gms.internal.ads.ff
import com.google.android.gms.internal.ads.id
import com.google.android.gms.internal.ads.`is`
import com.google.android.gms.internal.ads.kn
import com.google.android.gms.internal.ads.mt
import com.google.android.gms.internal.ads.ot
import com.google.android.gms.internal.ads.pe
import com.google.android.gms.internal.ads.pv
import com.google.android.gms.internal.ads.q_2
import com.google.android.gms.internal.ads.qa_2
import com.google.android.gms.internal.ads.rq
import com.google.android.gms.internal.ads.st
import com.google.android.gms.internal.ads.za_2
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.internal.measurement.H1_2
import com.google.android.gms.internal.measurement.J1_2
import com.google.android.gms.internal.measurement.O1_2
import com.google.android.gms.internal.measurement.o2_2

import java.io.IOException
import java.lang.reflect.Type
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.reflect.KClass
import kotlin.reflect.KType

import org.xmlpull.v1.XmlPullParserException

// Multi-purpose holder: [x] selects which role an instance plays and what [y] and [H] hold.
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class n0_2 : ResponseAdapter, NameLookup, ParametrizedCache, DataCallback, com.google.android.gms.internal.ads.x_2,
    MediationLoadCallback, Nx, He, Hi, NH, QG, CompletionListener {

    /**
     * Tag set once by every constructor; toString reads it (1 selects the variable dump), and the
     * int-taking constructors also branch on it.
     */
    @JvmField
    val x: Int

    /**
     * First slot, whose type depends on the constructor used; methods cast it without checking.
     */
    @JvmField
    var y: Any? = null

    /**
     * Second slot, typed per constructor like y; some paths leave it null.
     */
    @JvmField
    var H: Any? = null

    /**
     * Stores the tag and both slots exactly as given, in the order y then H.
     */
    constructor(int: Int, y: Any?, object2: Any?) {
        x = int
        this.y = y
        this.H = object2
    }

    /**
     * The slots are filled in the opposite order to the three-argument constructor: o1 goes into H
     * and o2 into y.
     */
    constructor(int: Int, o1: Any?, z: Boolean, o2: Any?) {
        x = int
        this.H = o1
        this.y = o2
    }

    /**
     * Only the tag is set, so y and H stay null.
     */
    constructor(tag: Int, z: Boolean) {
        this.x = tag
    }

    constructor(context: Context, int: Int) {
        x = int
        when (int) {
            // Tag 21 keeps the context in H and a fixed cache directory name in y.
            21 -> {
                H = context
                y = "image_manager_disk_cache"
            }

            else -> {
                // For any other tag the context is first passed to G_2.i, then y keeps the
                // Resources and H the package name that owns the fixed resource id; r() resolves
                // names against that package.
                com.google.android.gms.common.internal.G_2.i(context)
                val resources = context.resources
                y = resources
                H = resources.getResourcePackageName(2131820593)
            }
        }
    }

    /**
     * Tag 0, built only by the companion y(); A() reads H as the Context and D() reads y as the
     * transport factory.
     */
    constructor(context: Context, factory: EventTransportFactoryImpl) {
        x = 0
        this.H = context
        this.y = factory
    }

    /**
     * Tag 12. The same mainProvider, firstProvider and sharedProvider objects go into both the y
     * chain and the H chain, and contextProvider and the ff1 fields feed both as well.
     */
    constructor(ff1: ff, context: Context, s: String) {
        x = 12
        val contextProvider = LE.a(context)
        val baseProvider = ff1.l0
        val combined = `is`(contextProvider, baseProvider, ff1.m0)
        val firstProvider = JE.b(Zq(baseProvider, 6))
        val sharedProvider = JE.b(RC.N)
        val mainProvider = JE.b(Mf(contextProvider, ff1.c, ff1.A, combined, firstProvider, sharedProvider, 10))
        y = JE.b(Ar(mainProvider, firstProvider, sharedProvider, 1))
        val nameProvider = LE.b(s)
        H = JE.b(Mk(nameProvider, mainProvider, contextProvider, firstProvider, sharedProvider, ff1.j, ff1.C, ff1.x, 7))
    }

    /**
     * Tag 10; g() converts raw timestamps with the rq in y and fills the fresh Qo in H with input
     * bytes.
     */
    constructor(adjuster: rq) {
        x = 10
        this.y = adjuster
        this.H = Qo()
    }

    /**
     * Tag 5; n(), o(), f() and x() read names from the StringTable in y and parent links from the
     * QualifiedNameTable in H.
     */
    constructor(strings: StringTable, qualifiedNames: QualifiedNameTable) {
        x = 5
        this.y = strings
        this.H = qualifiedNames
    }

    /**
     * Tag 22; H records the thread that ran this constructor.
     */
    constructor(identifier: Any?) {
        x = 22
        this.y = identifier
        this.H = Thread.currentThread()
    }

    /**
     * Tag 26 gives y a mutable map that q() later snapshots into H.
     */
    constructor(int: Int) {
        x = int
        when (int) {
            26 -> y = HashMap<Any?, Any?>()
            else -> {
                // Any other tag makes y a plain lock object and H an insertion-ordered map; p, u,
                // v and w all lock on y before touching H.
                y = Any()
                H = LinkedHashMap<GenerationalWorkId, Any?>()
            }
        }
    }

    /**
     * Tag 1 sets only H, so y stays null and toString prints "[ ] null": the loop is skipped and
     * the null Variable is appended.
     */
    constructor(listener: GoalRow) {
        x = 1
        this.H = listener
    }

    /**
     * Tag 23; y gets a TaggedLogger that shares the default logger's config but has its own tag,
     * and H keeps the given level.
     */
    constructor(level: LogLevel, tag: String) {
        x = 23
        val base: BaseLogger = TaggedLogger.DEFAULT
        this.y = TaggedLogger(base.config as LogConfig, tag)
        this.H = level
    }

    /**
     * Tag 6; i() calls the function in y when a result is missing and keeps results in the
     * per-class map in H.
     */
    constructor(compute: Function2<KClass<Any>, ArrayList<KType>, Any?>) {
        x = 6
        this.y = compute
        this.H = ConcurrentHashMap<Class<*>, CacheEntry>()
    }

    /**
     * Tag 4; copies the two parallel lists into primitive arrays. offsets must hold at least as
     * many items as values, or the copy throws IndexOutOfBoundsException.
     */
    constructor(values: ArrayList<Int>, offsets: ArrayList<Float>) {
        x = 4
        val size = values.size
        this.y = IntArray(size)
        this.H = FloatArray(size)
        for (i in 0..<size) {
            (this.y as IntArray)[i] = values.get(i)
            (this.H as FloatArray)[i] = offsets.get(i)
        }
    }

    /**
     * Two values get the fixed offsets 0 and 1.
     */
    constructor(i: Int, ii: Int) {
        x = 4
        this.y = intArrayOf(i, ii)
        this.H = floatArrayOf(0f, 1f)
    }

    /**
     * Three values get evenly spaced offsets: 0, 0.5 and 1.
     */
    constructor(i: Int, i2: Int, i3: Int) {
        x = 4
        this.y = intArrayOf(i, i2, i3)
        this.H = floatArrayOf(0f, .5f, 1f)
    }

    companion object {
        /**
         * The shared instance that y(context) creates on first use and returns afterwards.
         */
        @JvmField
        var I: n0_2? = null

        /**
         * Locking on the class object means concurrent first calls build exactly one instance.
         */
        @JvmStatic
        fun y(context: Context): n0_2 = synchronized(n0_2::class.java) {
            if (I == null) {
                // The runtime must be initialized before getInstance(), and only the application
                // context is stored, whatever context the caller passed.
                EventTransportRuntime.initialize(context.applicationContext)
                val runtime = EventTransportRuntime.getInstance()
                I = n0_2(context.applicationContext, runtime.newFactory(UploadDestination.INSTANCE))
            }
            I!!
        }
    }

    /**
     * Needs the tag-0 instance: the builder is created from the Context in H, the system info is
     * applied through c_2.o, and the finished message goes to D() for sending.
     */
    fun A(systemInfo: E0_2) {
        val contents: J_2 = ClientEvents.newBuilder(H as Context?)
        contents.c()
        c_2.o(contents.y as c_2, systemInfo)

        D(contents.a() as c_2)
    }

    /**
     * Iterating a CopyOnWriteArrayList uses a snapshot, so entries added or removed meanwhile are
     * not seen in this pass. Each entry gets its own q_2 built from its b field, which is passed
     * with its a field to Mq.f.
     */
    fun B(event: GH) {
        val mhs = H as CopyOnWriteArrayList<MH>
        mhs.forEach {
            val mh = it
            val handler = mh.b
            Mq.f(mh.a, q_2(this, handler, event, 12))
        }
    }

    fun C(event: BH, mediaLoadData: GH) {
        val mhs = H as CopyOnWriteArrayList<MH>
        mhs.forEach {
            val mh = it
            val handler = mh.b
            Mq.f(mh.a, LH(this, handler, event, mediaLoadData, 2))
        }
    }

    /**
     * Requests a transport named TV_ADS_LIB with proto encoding and V_2.x from the factory in y on
     * every call, then sends the spans with a null second argument.
     */
    fun D(spans: c_2) {
        val encoding = PayloadEncoding("proto")
        val transformer = V_2.x
        ((y as EventTransportFactory) as EventTransportFactoryImpl)
            .getTransport("TV_ADS_LIB", encoding, transformer)
            .send(TransportEvent(spans, null))
    }

    /**
     * Needs H to be a pe; calls Q0() on it, then n0() on the object that zzN() returns.
     */
    override fun E(s: String?, i: Int, s1: String?, z: Boolean) {
        y as Vi
        val pe = H as pe

        pe.Q0()
        pe.zzN().n0()
    }

    /**
     * Gives each entry an LH with selector 1.
     */
    fun F(event: BH, mediaLoadData: GH) {
        val mh = H as CopyOnWriteArrayList<MH>
        mh.forEach {
            val mhs = it
            val handler = mhs.b
            Mq.f(mhs.a, LH(this, handler, event, mediaLoadData, 1))
        }
    }

    /**
     * Returns null only when jh is non-null and no entry in source.c has the same d. A null jh
     * gives Pair(source.d, null). Otherwise the first entry with a matching d decides the mapping.
     */
    fun G(jh: JH?): Pair<*, *>? {
        val source = y as JF
        var mapped: JH? = null
        if (jh != null) {
            var index = 0
            while (index < source.c.size) {
                if ((source.c.get(index) as JH).d == jh.d) {
                    mapped = jh.a(Pair.create(source.b, jh.a))
                    break
                }
                index++
            }
            if (mapped == null) return null
        }
        return Pair.create(source.d, mapped)
    }

    /**
     * Inside this method H still refers to the field, which holds the list of entries; each entry
     * gets an EventDispatchRunnable with selector 2 that also carries the error and cancel flag.
     */
    fun H(
        event: BH,
        mediaLoadData: GH,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val mh = H as CopyOnWriteArrayList<MH>
        mh.forEach {
            val mhs = it
            val handler = mhs.b
            Mq.f(mhs.a, EventDispatchRunnable(this, handler, event, mediaLoadData, error, wasCanceled, 2))
        }
    }

    /**
     * Gives each entry an LH with selector 0.
     */
    fun I(bh: BH, mediaLoadData: GH) {
        val mh = H as CopyOnWriteArrayList<MH>
        mh.forEach {
            val mhs = it
            val handler = mhs.b
            Mq.f(mhs.a, LH(this, handler, bh, mediaLoadData, 0))
        }
    }

    /**
     * Here H must be an LF, unlike the list used by B–I; the event is dropped when G() finds no
     * mapping, otherwise an HF with selector 2 goes to the LF's j.
     */
    override fun a(i: Int, jh: JH?, bh: BH, gh: GH) {
        val stub = G(jh)
        if (stub != null) {
            val handler = (H as LF).j as Al
            (handler as Qp).b(HF(this, stub, bh, gh, 2))
        }
    }

    /**
     * Same as a() but posts an HF with selector 0.
     */
    override fun b(i: Int, jh: JH?, bh: BH, gh: GH) {
        val stub = G(jh)
        if (stub != null) {
            val handler = (H as LF).j as Al
            (handler as Qp).b(HF(this, stub, bh, gh, 0))
        }
    }

    /**
     * Returns y as the Type unchanged; null if y was never set.
     */
    override fun c(): Type? {
        return y as Type?
    }

    /**
     * Reports a failure only while the generator still holds this exact LoadData (=== compares
     * identity), so a callback from a superseded load is ignored.
     */
    override fun d(e1: Exception) {
        val generator = H as SourceDataGenerator
        val loadData = y as LoadData?
        val current = generator.loadData
        if (current != null && current === loadData) {
            val originalKey = generator.originalKey
            val fetcher = current.fetcher
            val dataSource = fetcher.getDataSource()
            generator.callback.onDataFetcherFailed(originalKey, e1, fetcher, dataSource)
        }
    }

    /**
     * With an Executor in H the call is wrapped in ExecutorRemoteCall; with none the same call
     * object comes back.
     */
    override fun e(call: RemoteCall): Any {
        val executor = H as Executor?
        return if (executor != null) ExecutorRemoteCall(executor, call) else call
    }

    /**
     * Example: x(i) gives ["a","b"] and ["C","D"], so the result is "a/b/C.D"; with no first-list
     * segments it is just "C.D".
     */
    override fun f(i: Int): String {
        val identifier = x(i)
        val identifiers = identifier.first
        val string = identifier.second.joinToString(".")
        return if (identifiers.isNotEmpty()) {
            identifiers.joinToString("/") + "/" + string
        } else {
            string
        }
    }

    // Scans the buffered bytes for pack headers to locate the target timestamp.
    override fun g(
        input: com.google.android.gms.internal.ads.A_2,
        targetTimestamp: Long
    ): com.google.android.gms.internal.ads.w {
        // Used as the no-timestamp marker: H2_2.d results equal to it are skipped, and it fills
        // the time field of position-only results.
        val timeUnset = -9223372036854775807L
        val startPosition = input.I
        // Examines at most 20000 bytes, fewer near the end: with input.I = 1,000,000 and input.H =
        // 1,010,000, bytesToSearch is 10000.
        val bytesToSearch = Math.min(20000L, input.H - startPosition).toInt()
        val buffer = H as Qo
        buffer.g(bytesToSearch)
        input.q(buffer.a, 0, bytesToSearch, false)
        var lastEndOffset = -1
        var lastStartOffset = -1
        var lastTimestamp = timeUnset
        // Keeps scanning while buffer.o() reports at least 4, the width compared against 442 by
        // j0_2.L.
        while (buffer.o() >= 4) {
            if (com.google.android.gms.internal.ads.j0_2.L(buffer.b, buffer.a) != 442) {
                buffer.k(1)
                continue
            }
            buffer.k(4)
            val rawTimestamp = H2_2.d(buffer)
            // Three exits: a first timestamp already past the target gives (timestamp,
            // startPosition, -1); a later one past the target goes back to the last recorded
            // offset with selector 0; one within 100000 below the target returns the current
            // position.
            if (rawTimestamp != timeUnset) {
                val timestamp = (y as rq).b(rawTimestamp)
                if (timestamp > targetTimestamp) {
                    return if (lastTimestamp == timeUnset) {
                        com.google.android.gms.internal.ads.w(timestamp, startPosition, -1)
                    } else {
                        com.google.android.gms.internal.ads.w(timeUnset, startPosition + lastStartOffset, 0)
                    }
                }
                // Example: target 5,000,000 and timestamp 4,950,000 give 5,050,000 > target, so it
                // returns at once; timestamp 4,800,000 gives 4,900,000, so it is recorded and the
                // scan goes on.
                if (100000L + timestamp > targetTimestamp) {
                    val position = startPosition + buffer.b
                    return com.google.android.gms.internal.ads.w(timeUnset, position, 0)
                }
                // Remembers where and when this match was for the "later timestamp past target"
                // exit.
                lastStartOffset = buffer.b
                lastTimestamp = timestamp
            }
            val limit = buffer.c
            // The labeled run lets every early exit leave only this block, after first calling
            // buffer.j with the captured limit, so lastEndOffset is still updated below.
            run skip@{
                if (buffer.o() < 10) {
                    buffer.j(limit)
                    return@skip
                }
                buffer.k(9)
                // Only the low three bits are used, so skipLength is between 0 and 7.
                val skipLength = buffer.w() and 7
                if (buffer.o() < skipLength) {
                    buffer.j(limit)
                    return@skip
                }
                buffer.k(skipLength)
                if (buffer.o() < 4) {
                    buffer.j(limit)
                    return@skip
                }
                // A 443 value is optional here; when present, the length read by A() must fit in
                // the remaining bytes.
                if (com.google.android.gms.internal.ads.j0_2.L(buffer.b, buffer.a) == 443) {
                    buffer.k(4)
                    val headerLength = buffer.A()
                    if (buffer.o() < headerLength) {
                        buffer.j(limit)
                        return@skip
                    }
                    buffer.k(headerLength)
                }
                while (buffer.o() >= 4) {
                    val startCode = com.google.android.gms.internal.ads.j0_2.L(buffer.b, buffer.a)
                    // 442 and 441 both give 1 under ushr 8 (442/256 and 441/256 round down to 1),
                    // so they must be excluded by name; a value such as 480 also gives 1 and
                    // continues the loop.
                    if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                        break
                    }
                    buffer.k(4)
                    if (buffer.o() < 2) {
                        buffer.j(limit)
                        break
                    }
                    val packetLength = buffer.A()
                    // min keeps the argument within buffer.c when packetLength runs past the bytes
                    // read.
                    buffer.j(Math.min(buffer.c, buffer.b + packetLength))
                }
            }
            // The offset reached after this pass; the final result uses it when no exit fired.
            lastEndOffset = buffer.b
        }
        // If the scan ran out, the last timestamp seen is returned with selector -2, and w.d when
        // none was found.
        return if (lastTimestamp != timeUnset) {
            com.google.android.gms.internal.ads.w(lastTimestamp, startPosition + lastEndOffset, -2)
        } else {
            com.google.android.gms.internal.ads.w.d
        }
    }

    /**
     * Drops the call when G() finds no mapping; otherwise posts a q_2 with selector 10 to the LF's
     * j.
     */
    override fun h(i: Int, jh: JH?, gh: GH) {
        val pair = G(jh)
        if (pair != null) {
            val handler = (H as LF).j as Al
            (handler as Qp).b(q_2(this, pair, gh, 10))
        }
    }

    /**
     * Two-level cache: by class, then by the list of TypeKey built from the type arguments.
     * runCatching stores failures too, so a compute that threw is not retried for the same key.
     */
    override fun i(clazz: KClass<Any>, types: ArrayList<KType>): Result<Serializer?> {
        val entries = H as ConcurrentHashMap<Class<*>, CacheEntry>
        val entry = entries.getOrPut(clazz.java) { CacheEntry() }
        val keys = types.map { TypeKey(it) }
        val results = entry.results as ConcurrentHashMap<List<TypeKey>, Result<Serializer?>>
        return results.getOrPut(keys) {
            // On a ConcurrentHashMap, getOrPut may run this lambda more than once under
            // contention, but only the first stored result is kept and returned.
            runCatching {
                (y as Function2<KClass<Any>, ArrayList<KType>, Any?>).invoke(clazz, types) as Serializer?
            }
        }
    }

    /**
     * H's x supplies the class name, and error's a, b and c supply the code, message and domain
     * for the log line.
     */
    override fun j(error: AdError) {
        val callback = y as qa_2
        try {
            val canonicalName = (H as za_2).x.javaClass.canonicalName
            var code = error.a
            val errorMessage = error.b
            try {
                val str3 = error.c
                val sb = StringBuilder()
                sb.append(canonicalName)
                sb.append("failed to load mediation ad: ErrorCode = ")
                sb.append(code)
                sb.append(". ErrorMessage = ")
                sb.append(errorMessage)
                sb.append(". ErrorDomain = ")
                sb.append(str3)
                AdLogger.logMessage(sb.toString())
                // A RemoteException from c3, A0 or zzg skips the calls after it and is logged with
                // an empty message.
                callback.c3(error.toErrorParcel())
                callback.A0(code, errorMessage)
                callback.zzg(code)
            } catch (e: RemoteException) {
                AdLogger.logThrowable("", e)
            }
        } catch (e2: RemoteException) {
            AdLogger.logThrowable("", e2)
        }
    }

    /**
     * Success counterpart of d(): runs only while the generator still holds this exact LoadData.
     */
    override fun k(o1: Any?) {
        val generator = H as SourceDataGenerator
        val loadData = y as LoadData?
        val current = generator.loadData
        if (current != null && current === loadData) {
            val strategy = generator.helper.diskCacheStrategy
            // Non-null data that the disk cache strategy accepts is parked in dataToCache and the
            // callback is rescheduled; null data or a non-cacheable source goes straight to
            // onDataFetcherReady.
            if (o1 != null && strategy.isDataCacheable(current.fetcher.getDataSource())) {
                generator.dataToCache = o1
                generator.callback.reschedule()
            } else {
                val sourceKey = current.sourceKey
                val fetcher = current.fetcher
                val dataSource = fetcher.getDataSource()
                val originalKey = generator.originalKey
                generator.callback.onDataFetcherReady(sourceKey, o1, fetcher, dataSource, originalKey)
            }
        }
    }

    /**
     * Same as a() but with HF selector 1.
     */
    override fun l(
        i: Int,
        jh: JH?,
        bh: BH,
        gh: GH
    ) {
        val pair = G(jh)
        if (pair != null) {
            val handler = (H as LF).j as Al
            (handler as Qp).b(HF(this, pair, bh, gh, 1))
        }
    }

    /**
     * Wraps the error and cancel flag in an EventDispatchRunnable with selector 1; nothing is
     * posted when G() returns null.
     */
    override fun m(
        i: Int,
        jh: JH?,
        bh: BH,
        gh: GH,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val pair = G(jh)
        if (pair != null) {
            val handler = (H as LF).j as Al
            (handler as Qp).b(EventDispatchRunnable(this, pair, bh, gh, error, wasCanceled, 1))
        }
    }

    /**
     * Plain index into the string table; an index out of range throws.
     */
    override fun n(i: Int): String {
        val value = (y as StringTable).values.get(i) as String
        return value
    }

    /**
     * True when any link in the chain from i to the root has kind ordinal 2.
     */
    override fun o(i: Int): Boolean {
        return x(i).third
    }

    /**
     * Removes the CompletionSource in y from the b collection of H when the task completes.
     */
    override fun onComplete(task: PendingResult) {
        (H as Af).b.remove(y as CompletionSource?)
    }

    /**
     * Locks on the y object that the int constructor made, the same lock u, v and w use.
     */
    fun p(loc: GenerationalWorkId): Boolean = synchronized(y!!) {
        (H as LinkedHashMap<GenerationalWorkId, Any?>).containsKey(loc)
    }

    /**
     * Snapshot taken once under this instance's lock; changes to y after the first call are not
     * seen by later calls.
     */
    fun q(): Map<*, *> = synchronized(this) {
        if (H == null) {
            H = Collections.unmodifiableMap(HashMap(y as HashMap<Any?, Any?>))
        }
        H as Map<*, *>
    }

    /**
     * getIdentifier returns 0 when the name is missing, which is mapped to null; the lookup is
     * limited to the package stored in H.
     */
    fun r(str: String): String? {
        val packageName = H as String?
        val resources = y as Resources
        val identifier = resources.getIdentifier(str, "string", packageName)
        return if (identifier == 0) null else resources.getString(identifier)
    }

    fun s(
        level: LogLevel,
        error: Exception?,
        message: String
    ) {
        val logger: BaseLogger = y as TaggedLogger
        // Maps the level by declaration position, so LogLevel must keep five constants in this
        // order.
        val severity = when (level.ordinal) {
            0 -> Severity.Debug
            1 -> Severity.Info
            2 -> Severity.Warn
            3 -> Severity.Error
            4 -> Severity.Assert
            else -> throw NoWhenBranchMatchedException()
        }
        val tag = (y as TaggedLogger).tag
        // Enum compareTo compares declaration order: with minSeverity Warn, an Info message gives
        // a positive result and is skipped, while Error passes to every writer.
        if ((logger.config as LogConfig).minSeverity.compareTo(severity) <= 0) {
            for (writer in (logger.config as LogConfig).logWriters as List<LogWriter>) {
                writer.log(severity, message, tag, error)
            }
        }
    }

    // Reads one constraint set from XML and stores it in [H] under its id.
    fun t(context: Context, parser: XmlResourceParser) {
        // Filled below and stored in H under the parsed id.
        val constraintSet = ConstraintGroup()
        val attributeCount = parser.attributeCount
        var i = 0
        while (i < attributeCount) {
            val attributeName = parser.getAttributeName(i)
            val attributeValue = parser.getAttributeValue(i)
            // Only the attribute named id is processed; every other attribute is skipped.
            if (attributeName == null || attributeValue == null || "id" != attributeName) {
                i++
                continue
            }
            var identifier: Int
            // For a value like "@+id/foo", the part after the slash ("foo") is looked up among the
            // app package's id resources.
            if (attributeValue.contains("/")) {
                val name = attributeValue.substring(attributeValue.indexOf('/') + 1)
                identifier = context.resources.getIdentifier(name, "id", context.packageName)
            } else {
                identifier = -1
            }
            if (identifier == -1) {
                // Otherwise the first character is dropped and the rest parsed as an int, so "x12"
                // gives 12; a non-numeric rest throws NumberFormatException.
                if (attributeValue.length > 1) {
                    identifier = attributeValue.substring(1).toInt()
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id")
                }
            }
            try {
                // Event codes follow XmlPullParser: 0 start document, 1 end document, 2 start tag,
                // 3 end tag.
                var eventType = parser.eventType
                var entry: ConstraintEntry? = null
                parse@ while (eventType != 1) {
                    when (eventType) {
                        0 -> parser.name
                        2 -> when (parser.name) {
                            "Constraint" ->
                                entry = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), false)

                            "ConstraintOverride" ->
                                entry = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), true)

                            "Guideline" -> {
                                entry = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                entry.layout.isGuideline = true
                            }

                            "Barrier" -> {
                                entry = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                entry.layout.helperType = 1
                            }

                            "PropertySet" -> {
                                // Child tags attach to the entry opened by the last Constraint,
                                // ConstraintOverride, Guideline or Barrier tag; without one they
                                // throw with the line number.
                                if (entry == null) {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                entry.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser))
                            }

                            "Transform" -> {
                                if (entry == null) {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                entry.transform.fillFromAttributes(context, Xml.asAttributeSet(parser))
                            }

                            "Layout" -> {
                                if (entry == null) {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                entry.layout.fillFromAttributes(context, Xml.asAttributeSet(parser))
                            }

                            "Motion" -> {
                                if (entry == null) {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                entry.motion.fillFromAttributes(context, Xml.asAttributeSet(parser))
                            }

                            "CustomAttribute", "CustomMethod" -> {
                                if (entry == null) {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                CustomAttribute.parse(context, parser, entry.customAttributes)
                            }
                        }

                        // End tags are compared in lower case. Closing constraintset stops the
                        // loop; closing a constraint, override or guideline stores the entry by
                        // viewId and clears it for the next child.
                        3 -> when (parser.name.lowercase(Locale.ROOT)) {
                            "constraintset" -> break@parse
                            "constraint", "constraintoverride", "guideline" -> {
                                constraintSet.constraints.put(entry!!.viewId, entry)
                                entry = null
                            }
                        }
                    }
                    eventType = parser.next()
                }
            } catch (e1: XmlPullParserException) {
                e1.printStackTrace()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
            (H as SparseArray<ConstraintGroup>).put(identifier, constraintSet)
            // The set goes into H under the id, or under -1 when the id could not be resolved, and
            // the loop stops after the first id attribute.
            break
        }
    }

    override fun toString(): String = when (x) {
        1 -> {
            val variable = y as Variable?
            var st = "[ "
            if (variable != null) {
                // Prints nine strength values, indexes 0 to 8, each followed by a space.
                for (i in 0..8) {
                    st = st + (y as Variable).strengthVector[i] + " "
                }
            }
            st + "] " + (y as Variable?)
        }

        else -> {
            super.toString()
        }
    }

    /**
     * Removes the tokens of every generation of this workSpecId and returns them. filter builds a
     * separate map, so removing from H while looping over it is allowed.
     */
    fun u(workSpecId: String): MutableList<*> = synchronized(y!!) {
        val tokens = H as LinkedHashMap<GenerationalWorkId, Any?>
        val identifiers = tokens.filter { it.key.workSpecId == workSpecId }
        for (identifier in identifiers.keys) {
            (H as LinkedHashMap<GenerationalWorkId, Any?>).remove(identifier)
        }
        val list = identifiers.values.toMutableList()
        list
    }

    /**
     * Removes and returns the token for this exact id, or null if none was stored.
     */
    fun v(id: GenerationalWorkId): WorkToken? = synchronized(y!!) {
        (H as LinkedHashMap<GenerationalWorkId, Any?>).remove(id) as WorkToken?
    }

    /**
     * Get-or-create under the lock on y, so repeated calls with the same id return the same token.
     */
    fun w(revision: GenerationalWorkId): WorkToken = synchronized(y!!) {
        val linked = H as LinkedHashMap<GenerationalWorkId, Any?>
        val loc = linked[revision] ?: run {
            // Record if not present.
            val identifier = WorkToken(revision)
            linked[revision] = identifier
            identifier
        }

        loc as WorkToken
    }

    /**
     * Walks parent links from i until parentIndex is -1; addFirst gives outer-to-inner order.
     * Example: Inner(kind 0, parent 1) → Outer(kind 0, parent 0) → pkg(kind 1, parent -1) gives
     * (["pkg"], ["Outer","Inner"], false), which f() shows as "pkg/Outer.Inner".
     */
    fun x(i0: Int): Triple<LinkedList<String>, LinkedList<String>, Boolean> {
        var i = i0
        val list = LinkedList<String>()
        val list1 = LinkedList<String>()
        var isLocal = false
        while (i != -1) {
            val qualifiedName = (H as QualifiedNameTable).names.get(i) as QualifiedName
            val stringId = qualifiedName.shortNameIndex
            val name = (y as StringTable).values.get(stringId) as String
            val kind = qualifiedName.kind!!

            when (kind.ordinal) {
                0 -> list1.addFirst(name)
                1 -> list.addFirst(name)
                2 -> {
                    list1.addFirst(name)
                    isLocal = true
                }

                else -> throw NoWhenBranchMatchedException()
            }

            i = qualifiedName.parentIndex
        }

        return Triple(list, list1, isLocal)
    }

    // Looks up the value for the key in [H], loading all prefixed values once when the key matches a prefix.
    fun z(): Any? {
        val supplier = y as O1_2
        val key = H as String
        val contentResolver = (supplier.y as Context).contentResolver
        val cache = F1_2.a
        // Nothing is cached without a ContentResolver; the call throws instead.
        if (contentResolver == null) {
            throw IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()")
        }
        val token: Any?
        synchronized(cache) {
            // The first call creates the map and version token and registers an H1_2 observer on
            // E1_2.a, including descendant URIs.
            if (cache.values == null) {
                (cache.invalidated as AtomicBoolean).set(false)
                cache.values = HashMap<String, String?>(16, 1.0f)
                cache.versionToken = Any()
                contentResolver.registerContentObserver(E1_2.a, true, H1_2(cache, 0))
            } else if ((cache.invalidated as AtomicBoolean).getAndSet(false)) {
                (cache.values as HashMap<*, *>).clear()
                (cache.firstConvertedCache as HashMap<*, *>).clear()
                (cache.secondConvertedCache as HashMap<*, *>).clear()
                (cache.thirdConvertedCache as HashMap<*, *>).clear()
                (cache.fourthConvertedCache as HashMap<*, *>).clear()
                // After invalidation all maps are cleared, the token replaced and the prefix bulk
                // load allowed again.
                cache.versionToken = Any()
                cache.prefixesLoaded = false
            }
            // The token is kept so the write after the unlocked single query can tell whether the
            // cache was reset meanwhile.
            token = cache.versionToken
            // containsKey also finds keys cached with a null value, so those are not queried
            // again.
            if ((cache.values as HashMap<String, String?>).containsKey(key)) {
                return (cache.values as HashMap<String, String?>)[key]
            }
            // A key that matches any preload prefix is answered only from the bulk load: absent
            // means null, and the single-key query is never made.
            for (prefix in cache.preloadPrefixes as Array<String>) {
                if (key.startsWith(prefix)) {
                    if (!cache.prefixesLoaded) {
                        // A J1_2 failure leaves prefixesLoaded false, so the next call retries the
                        // bulk load.
                        val loaded: HashMap<String, String?>? = try {
                            o2_2.d(contentResolver, cache.preloadPrefixes as Array<String>, o2_2(2))
                                as HashMap<String, String?>
                        } catch (e: J1_2) {
                            null
                        }
                        if (loaded != null) {
                            if (!loaded.isEmpty()) {
                                val keys = loaded.keys
                                // Keys already held by any of the four converted caches are
                                // dropped from the loaded values before merging.
                                keys.removeAll((cache.firstConvertedCache as HashMap<String, *>).keys)
                                keys.removeAll((cache.secondConvertedCache as HashMap<String, *>).keys)
                                keys.removeAll((cache.thirdConvertedCache as HashMap<String, *>).keys)
                                keys.removeAll((cache.fourthConvertedCache as HashMap<String, *>).keys)
                            }
                            if (!loaded.isEmpty()) {
                                // An empty map is replaced by the loaded one; otherwise the loaded
                                // entries are added with putAll.
                                if ((cache.values as HashMap<String, String?>).isEmpty()) {
                                    cache.values = loaded
                                } else {
                                    (cache.values as HashMap<String, String?>).putAll(loaded)
                                }
                            }
                            cache.prefixesLoaded = true
                        }
                        if ((cache.values as HashMap<String, String?>).containsKey(key)) {
                            return (cache.values as HashMap<String, String?>)[key]
                        }
                    }
                    return null
                }
            }
        }
        var value: String?
        try {
            // Runs outside the lock; a J1_2 failure returns null and caches nothing.
            value = o2_2.c(contentResolver, key)
        } catch (e: J1_2) {
            return null
        }
        if (value != null && value.equals(null)) {
            value = null
        }
        synchronized(cache) {
            // The value is stored only if no invalidation replaced the token during the query, so
            // a value read before the reset is not cached.
            if (token === cache.versionToken) {
                (cache.values as HashMap<String, String?>).put(key, value)
            }
        }
        return value
    }

    /**
     * Passes source.x, source.y and the Throwable in H (null when none) to the listener.
     */
    override fun zza(obj: Any?) {
        val listener = obj as st
        val source = y as mt
        val target = source.x as ot?
        val e = H as Throwable?
        listener.a(target, source.y, e)
    }

    /**
     * Calls h on the Qo in H with 0 and Mq.f.
     */
    override fun zzb() {
        (H as Qo).h(0, Mq.f)
    }

    override fun zza_7(): ObservableFuture {
        val source = y as Ns
        val fb = H as Fb?
        val flag: Z6_2 = c7_2.Ta
        // The flag value is read as a Long and passed to pv.a0 in milliseconds.
        val longValue = AdsClientSettings.instance.flags.get(flag) as Long
        val loader = source.I as kn
        // Only the first call under the loader's lock sets y, stores fb in N, calls b() and adds
        // the Mm listener. Later calls skip those steps, but both paths pass loader.x, the same
        // delay and loader.L to pv.a0.
        synchronized(loader) {
            if (!loader.y) {
                loader.y = true
                loader.N = fb
                loader.b()
                val future = pv.a0(loader.x, longValue, TimeUnit.MILLISECONDS, loader.L)
                future.addListener(Mm(loader, 3), id.f)
                return future
            }
            return pv.a0(loader.x, longValue, TimeUnit.MILLISECONDS, loader.L)
        }
    }

}
