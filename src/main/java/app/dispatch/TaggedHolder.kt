/*
 * Holds a kind code and two untyped slots, target and state, that each constructor fills for one
 * role: a last-request cache around a ContentLoader, a lazy span builder, a table parser feeding a
 * StreamSplitter, a grouped pool of values keyed by PoolKey, a string interner, a query-argument
 * builder, a keyset checker and primitive-set factory, or a callback adapter. Instance methods
 * cast the slots to the types their constructor stored, so calling one on a holder of another kind
 * fails at the cast. The pool methods keep a sentinel-headed circular list in target and a
 * key-to-entry HashMap in state in step.
 */
@file:Suppress("UNCHECKED_CAST")

package app.dispatch

import adapi.AdError
import adconfig.AdSettings
import adlog.AdLog
import adruntime.AdRuntime

import android.net.Uri
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View

import androidx.compose.ui.text.a_2
import androidx.room.u

import cache.CachedResult

import collect.ElementSource
import collect.ImmutableLists

import com.google.android.gms.internal.ads.Bn
import com.google.android.gms.internal.ads.Cw
import com.google.android.gms.internal.ads.Kl
import com.google.android.gms.internal.ads.Ll
import com.google.android.gms.internal.ads.Oj
import com.google.android.gms.internal.ads.Rw
import com.google.android.gms.internal.ads.Wn
import com.google.android.gms.internal.ads.Yj
import com.google.android.gms.internal.ads.Z6_2
import com.google.android.gms.internal.ads.Zc
import com.google.android.gms.internal.ads.Zx
import com.google.android.gms.internal.ads.ay
import com.google.android.gms.internal.ads.c7_2
import com.google.android.gms.internal.ads.hd
import com.google.android.gms.internal.ads.hy
import com.google.android.gms.internal.ads.kt
import com.google.android.gms.internal.ads.ml
import com.google.android.gms.internal.ads.qa_2
import com.google.android.gms.internal.ads.xs
import com.google.android.gms.internal.ads.za_2
import com.google.android.gms.internal.measurement.F_2
import com.google.android.gms.internal.measurement.Q1_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.r_2
import com.google.android.gms.internal.measurement.t_2
import com.google.android.gms.internal.pal.B5_2
import com.google.android.gms.internal.pal.C3_2
import com.google.android.gms.internal.pal.C5_2
import com.google.android.gms.internal.pal.F5_2
import com.google.android.gms.internal.pal.G5_2
import com.google.android.gms.internal.pal.G_2
import com.google.android.gms.internal.pal.O2_2
import com.google.android.gms.internal.pal.P2_2
import com.google.android.gms.internal.pal.U2_2
import com.google.android.gms.internal.pal.Z2_2
import com.google.android.gms.internal.pal.c1
import com.google.android.gms.internal.pal.c3_2
import com.google.android.gms.internal.pal.e3_2
import com.google.android.gms.internal.pal.f4_2

import extractor.BitReader
import extractor.OutputTarget

import flows.MutableState
import flows.ReadOnlyState
import flows.StateFlows

import futures.ListenableResult

import immutable.ImmutableSeq

import keys.KeyManager

import lists.ListReading

import mapping.PropertyTable

import media.ByteReader
import media.Checks
import media.ContentLoader
import media.TimeOffset

import mediation.LoadCallback

import params.ParamValues

import persistence.DatabaseHook

import playback.PlaybackSource

import pool.LinkedEntry
import pool.PoolKey

import ranges.LongSpan

import registry.TaskRegistry

import services.ServiceHandle

import spans.InfoSpan
import spans.SpanCallback
import spans.SpanInfo
import spans.SpannableCopy

import tasks.CompletionListener
import tasks.Task
import tasks.TaskCompletion

import text.Strings

import transport.SectionConsumer
import transport.SectionReader
import transport.StreamSplitter
import transport.TableReader
import transport.TrackIds

import tuples.ValuePair

import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class TaggedHolder(
    /** Selects the behaviour of [toString]; set by each constructor. */
    @JvmField val kind: Int,
    @JvmField var target: Any?,
    @JvmField var state: Any?,
) : SectionConsumer, ContentLoader, CompletionListener, LoadCallback, Zx, SpanCallback {

    /**
     * The marker flag is ignored, and state comes before target in this parameter list, so the two
     * are swapped when passed to the primary constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, state: Any?, marker: Boolean, target: Any?) : this(kind, target, state)

    /**
     * Leaves both slots null for any kind; unlike constructor(kind), it never builds the per-kind
     * structures.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, marker: Boolean) : this(kind, null, null)

    constructor(handle: ServiceHandle) : this(5, null, handle)

    /**
     * Kind 16: target is the string map that putIfPresent and putRequestInfo fill, and state holds
     * the Ll whose executor runOnExecutor uses.
     */
    constructor(ll: Ll) : this(16, ConcurrentHashMap<String, String>(), ll)

    constructor(rw: Rw, signalFlags: IntArray) :
            this(18, Cw.t(rw), signalFlags)

    /**
     * Kind 23: target keeps the keyset for toString and executeOnLoader, and state starts as
     * f4_2.b, which executeOnLoader copies into its builder.
     */
    constructor(keyset: C5_2) : this(23, keyset, f4_2.b)

    /**
     * Kind 27: target is an insertion-ordered argument map read by appendIdOrder and
     * putOffsetLimit; the conversion argument is not used.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(propertyConversionMethod: a_2) :
            this(27, LinkedHashMap<String, Any?>(), PropertyTable())

    constructor(database: u) : this(0, database, DatabaseHook(database, 4))

    /**
     * Fills the slots for kinds 7, 9, 19, 20 and 25; any other kind gets a version-stamped state
     * flow.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            7 -> {
                // Kind 7: two empty sparse arrays; clearSparseArray empties only the one in
                // target.
                target = SparseIntArray()
                state = SparseIntArray()
            }

            9 -> {
                // Kind 9: target is the sentinel head of a circular doubly linked list and state
                // maps each key to its entry; addToList, removeLast, pollEntry and toString all
                // depend on this pair.
                target = LinkedEntry(null)
                state = HashMap<Any?, LinkedEntry>()
            }

            19 -> {
                // Kind 19: the same Yj instance is kept in target and wrapped by the ml kept in
                // state.
                val store = Yj()
                target = store
                state = ml(store, 19)
            }

            20 -> {
                // Kind 20: target maps command names to evaluators filled by registerEvaluator;
                // state stays null here and is what evaluate uses for names that are not
                // registered.
                target = HashMap<String, t_2>()
            }

            25 -> {
                // Kind 25: the counter starts at 0, so internIndex gives the first new key 0, the
                // next new key 1, and so on.
                target = ConcurrentHashMap<String, Int>()
                state = AtomicInteger(0)
            }

            else -> {
                // The version starts at Int.MIN_VALUE, so the first emitValue publishes version
                // Int.MIN_VALUE + 1.
                val stateFlow = StateFlows.create(ValuePair(Int.MIN_VALUE, null))
                target = stateFlow
                state = ReadOnlyState(stateFlow, 4)
            }
        }
    }

    constructor(source: PlaybackSource) : this(2, source, null)

    /**
     * Kind 28: target is an immutable copy of the source's elements, so later changes to the
     * source do not show through.
     */
    constructor(source: ElementSource, signalFlags: IntArray) : this(28, ImmutableLists.copyOf(source), signalFlags)

    /**
     * Kind 1: target is a 4-byte scratch BitReader that consume refills for every entry, and state
     * is the splitter that receives new readers.
     */
    constructor(splitter: StreamSplitter) : this(1, BitReader(ByteArray(4), 4, 4, 0.toByte()), splitter)

    companion object {
        /** Wraps [list] in an [ImmutableSeq], sharing the empty instance for empty lists. */
        @JvmStatic
        fun wrapList(list: List<*>): ImmutableSeq =
            if (list.isEmpty()) ImmutableSeq.EMPTY else ImmutableSeq(list)

        /** Counts the groups of [batchSize] completed while walking [itemCount] items. */
        @JvmStatic
        fun countBatches(itemCount: Int, batchSize: Int): Int {
            // Example with 5 items and batchSize 2: remaining reaches 2 after items 2 and 4,
            // giving count 2; the last item is a partial group and is not counted.
            var count = 0
            var remaining = 0
            for (i in 0 until itemCount) {
                remaining++
                if (remaining == batchSize) {
                    remaining = 0
                    count++
                } else if (remaining > batchSize) {
                    // Reached only when batchSize is zero or negative; every item then counts as
                    // its own group and remaining restarts at 1.
                    remaining = 1
                    count++
                }
            }
            // For a positive batchSize, remaining is below batchSize here, so nothing is added;
            // for batchSize 0 it adds one, e.g. 3 items give 4 and 0 items give 1.
            if (remaining + 1 > batchSize) count++
            return count
        }

        /** Appends `id.desc.nullslast` to the `order` parameter of a request's query arguments. */
        @JvmStatic
        fun appendIdOrder(holder: TaggedHolder) {
            // Only the first element of an existing order value is kept: ["name.asc"] becomes
            // "name.asc,id.desc.nullslast", and a missing value becomes "id.desc.nullslast".
            val args = holder.target as LinkedHashMap<String, Any?>
            val order = args["order"] as List<*>?
            val existing = if (order != null) ListReading.firstOrNull(order) as String? else null
            args["order"] = ParamValues.of((if (existing == null) "" else "$existing,") + "id.desc.nullslast")
        }

        /** Puts `offset` and `limit` taken from a closed range into a request's query arguments. */
        @JvmStatic
        fun putOffsetLimit(holder: TaggedHolder, range: LongSpan) {
            val args = holder.target as LinkedHashMap<String, Any?>
            val first = range.first
            args["offset"] = ParamValues.of(first.toString())
            // The range is inclusive at both ends, so 20..29 yields offset 20 and limit 10.
            args["limit"] = ParamValues.of((range.last - first + 1L).toString())
        }

        /** Reads the keyset of [keysetHandle] and rejects it when it holds key material or no keys. */
        @JvmStatic
        fun fromKeyset(keysetHandle: P2_2): TaggedHolder {
            // A G_2 thrown while reading the keyset is reported as
            // GeneralSecurityException("invalid keyset").
            try {
                val keyset = keysetHandle.a()
                for (key in keyset.q() as Iterable<B5_2>) {
                    // Any key whose material code is 1, 2 or 3 rejects the whole keyset; only keys
                    // with other codes, such as 4 (ASYMMETRIC_PUBLIC), get through.
                    if (key.n().n() == 1 || key.n().n() == 2 || key.n().n() == 3) {
                        val keyType: String = when (key.n().n()) {
                            1 -> "UNKNOWN_KEYMATERIAL"
                            2 -> "SYMMETRIC"
                            3 -> "ASYMMETRIC_PRIVATE"
                            4 -> "ASYMMETRIC_PUBLIC"
                            5 -> "REMOTE"
                            6 -> "UNRECOGNIZED"
                            else -> throw NullPointerException()
                        }
                        val typeUrl = key.n().q()
                        throw GeneralSecurityException(
                            "keyset contains key material of type $keyType for type url $typeUrl"
                        )
                    }
                }
                // A keyset whose m() is zero or negative is reported as empty even when the loop
                // above found nothing to reject.
                if (keyset.m() <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }
                // Goes through the C5_2 constructor, so the result is a kind-23 holder.
                return TaggedHolder(keyset)
            } catch (g: G_2) {
                throw GeneralSecurityException("invalid keyset")
            }
        }
    }


    /**
     * Reuses the future only when the last request was this same Uri; state holds a single
     * CachedResult that decode also replaces, so any new request evicts the previous one.
     */
    override fun load(uri: Uri): ListenableResult {
        val cached = state as CachedResult?
        if (cached != null) {
            val lastUri = cached.uri as Uri?
            if (lastUri != null && lastUri == uri) {
                val future = (state as CachedResult).result as ListenableResult
                Checks.checkNotNull(future)
                return future
            }
        }
        val future = (target as ContentLoader).load(uri)
        state = CachedResult(uri, future)
        return future
    }

    override fun getResult(): Any? {
        return target as SpannableCopy?
    }

    override fun decode(image: ByteArray): ListenableResult {
        val cached = state as CachedResult?
        if (cached != null) {
            val lastBytes = cached.bytes as ByteArray?
            if (lastBytes != null && Arrays.equals(lastBytes, image)) {
                val future = (state as CachedResult).result as ListenableResult
                Checks.checkNotNull(future)
                return future
            }
        }
        val future = (target as ContentLoader).decode(image)
        state = CachedResult(image, future)
        return future
    }

    override fun setUp(adjuster: TimeOffset?, output: OutputTarget?, trackIds: TrackIds?) {
        // Nothing to set up.
    }

    override fun handle(sequence: CharSequence?, start: Int, end: Int, info: SpanInfo): Boolean {
        // Ranges whose info has flag bit 4 are skipped but still reported as handled.
        if ((info.flags and 4) > 0) {
            // Flag 4 set: leave this range without a span.
            return true
        }
        if (target == null) {
            // Wraps a Spannable input and copies any other sequence into a SpannableString; target
            // stays null until the first span, so getResult returns null when no span was added.
            target = SpannableCopy(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        val span = InfoSpan(info)
        (target as SpannableCopy).setSpan(span, start, end, 33)
        return true
    }

    override fun consume(data: ByteReader) {
        // The first byte must be 0 and the second must have its high bit set; otherwise the whole
        // section is ignored.
        if (data.readUnsignedByte() != 0) {
            return
        }
        if ((data.readUnsignedByte() and 0x80) == 0) {
            return
        }
        // With the two bytes read above, this passes 8 header bytes in total before the entries.
        data.skipBytes(6)
        // Each 4-byte entry holds a 16-bit number and a 13-bit id; entries with a non-zero number get a reader.
        val entryCount = data.bytesLeft() / 4
        for (entryIndex in 0 until entryCount) {
            val splitter = state as StreamSplitter
            val bits = target as BitReader
            // Each entry is copied into the scratch reader and read as 16 bits of number, 3
            // skipped bits and 13 bits of id, exactly 32 bits.
            data.readBytes(0, bits.data, 4)
            bits.setPosition(0)
            val programNumber = bits.readBits(16)
            bits.skipBits(3)
            if (programNumber == 0) {
                bits.skipBits(13)
            } else {
                val pid = bits.readBits(13)
                // An id that already has a reader keeps it and is not counted again, so
                // pendingTables grows only by newly added readers.
                if (splitter.readers.get(pid) == null) {
                    splitter.readers.put(pid, SectionReader(TableReader(splitter, pid)))
                    splitter.pendingTables++
                }
            }
        }
        val owner = state as StreamSplitter
        // Unless the splitter is in mode 2, the reader at id 0 is dropped so this table is not
        // consumed again.
        if (owner.mode != 2) {
            owner.readers.remove(0)
        }
    }

    /**
     * Moves the key's entry to just after the head, creating and mapping an empty entry for an
     * unseen key, then pops that entry's newest value or returns null; the passed key is handed to
     * offer() only when an entry already held an equal key.
     */
    fun removeLast(key: PoolKey): Any? {
        val map = state as HashMap<Any?, LinkedEntry>
        var entry = map[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            map[key] = entry
        } else {
            key.offer()
        }
        // Unlinks the entry from its current place before splicing it in after the head, so
        // recently read entries sit at the front and pollEntry, which starts at head.prev, reaches
        // them last.
        val previous = entry.prev
        previous.next = entry.next
        entry.next.prev = previous
        val head = target as LinkedEntry
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        val size = values?.size ?: 0
        return if (size > 0) {
            values!!.removeAt(size - 1)
        } else {
            null
        }
    }

    /**
     * Lock-free lookup first; on a miss the map is checked again under its own lock, so two
     * threads adding the same key get one index.
     */
    fun internIndex(key: String): Int {
        val map = target as ConcurrentHashMap<String, Int>
        map[key]?.let { return it }
        synchronized(map) {
            map[key]?.let { return it }
            // Indices are handed out in first-seen order, e.g. "a", "b", "a" give 0, 1, 0.
            val id: Int = (state as AtomicInteger).getAndIncrement()
            map.putIfAbsent(key, id)
            return id
        }
    }

    /**
     * Logs a failed mediation load and reports it to the listener.
     */
    override fun onFailure(error: AdError) {
        val listener = target as qa_2
        try {
            // The adapter name comes from the class of za_2's x; the message is logged before the
            // listener is told.
            val adapterName = (state as za_2).x.javaClass.canonicalName
            val errorCode = error.code
            val errorMessage = error.message
            AdLog.debug(
                adapterName +
                        "failed to loaded mediation ad: ErrorCode = " +
                        errorCode +
                        ". ErrorMessage = " +
                        errorMessage +
                        ". ErrorDomain = " +
                        error.domain
            )
            // The three listener calls run in this order; a RemoteException from any of them skips
            // the rest and is only logged.
            listener.c3(error.toDetails())
            listener.A0(errorCode, errorMessage)
            listener.zzg(errorCode)
        } catch (e: RemoteException) {
            AdLog.error("", e)
        }
    }

    fun clearSparseArray() {
        (target as SparseIntArray).clear()
    }

    /**
     * Appends value to the key's list; an unseen key gets a new entry linked just before the head,
     * which is the first place pollEntry looks.
     */
    fun addToList(key: PoolKey, value: Any?) {
        val map = state as HashMap<Any?, LinkedEntry>
        var entry = map[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            // The self links make the entry a valid one-node ring before it is spliced in between
            // head.prev and head.
            entry.next = entry
            entry.prev = entry
            val head = target as LinkedEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            map[key] = entry
        } else {
            // The map keeps the key it stored first, so the caller's equal key is handed to
            // offer().
            key.offer()
        }
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        // Values come back out from the end of this list, so each key gives them back newest
        // first.
        entry.values.add(value)
    }

    override fun onComplete(task: Task) {
        val registry = target as TaskRegistry
        val completion = state as TaskCompletion
        synchronized(registry.lock) {
            // Taken under the registry's lock so it cannot interleave with other changes to the
            // listener set.
            registry.listeners.remove(completion)
        }
    }

    /**
     * Walks back from the tail and returns the newest value of the first entry that has one; each
     * empty entry met on the way is unlinked, removed from the map and its key offered, and null
     * is returned once only the head is left.
     */
    fun pollEntry(): Any? {
        val head = target as LinkedEntry
        var last = head.prev
        while (true) {
            if (last == head) {
                return null
            }
            val values = last.values
            val size = values?.size ?: 0
            val result = if (size > 0) {
                values!!.removeAt(size - 1)
            } else {
                null
            }
            if (result != null) {
                return result
            }
            val previous = last.prev
            previous.next = last.next
            last.next.prev = previous
            val map = state as HashMap<Any?, LinkedEntry>
            val key = last.key
            map.remove(key)
            (key as PoolKey).offer()
            // The unlinked entry still points at its old predecessor, so the walk continues toward
            // the head.
            last = last.prev
        }
    }

    /**
     * Publishes [data] paired with the next version number.
     */
    fun emitValue(data: Any) {
        val stateFlow = target as MutableState
        // Example: a current version of 4 publishes the pair (5, data).
        val currentVersion = ((stateFlow.getValue() as ValuePair).first as Number).toInt()
        val next = ValuePair(currentVersion + 1, data)
        stateFlow.update(null, next)
    }

    /**
     * Values that are not r_2 come back unchanged; an r_2 is dispatched by its name x to the
     * registered evaluator, or to the one in state when the name is unregistered.
     */
    fun evaluate(scope: EvalScope, value: o_2): o_2 {
        Q1_2.i(scope)
        if (value is r_2) {
            val args = value.y
            val commands = target as HashMap<String, t_2>
            val name = value.x
            val evaluator = if (commands.containsKey(name)) {
                commands[name] as t_2
            } else {
                state as t_2
            }
            return evaluator.b(name, scope, args)
        }
        return value
    }

    /**
     * Builds a snapshot of target on the first call and returns that same map afterwards, so later
     * changes to target do not appear; the lock keeps concurrent first calls from each building
     * one.
     */
    @Synchronized
    fun unmodifiableMap(): Map<*, *> {
        if (state == null) {
            val source = target as HashMap<*, *>
            state = Collections.unmodifiableMap(HashMap<Any?, Any?>(source))
        }
        return state as Map<*, *>
    }

    /**
     * Passes a Zc around the Bn in target to the b method of the object in state, then attaches an
     * ay listener built from the resulting future and an ml around kt, running on that same object
     * as executor.
     */
    fun attachListener(kt: kt) {
        val bn = target as Bn
        Objects.requireNonNull(bn)
        val zc = Zc(bn, 4)
        val executor = state as hy
        val future = (executor as hd).b(zc)
        val callback = ml(kt, 5)
        future.addListener(ay(0, future, callback), executor)
    }

    override fun toString(): String {
        when (kind) {
            9 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = target as LinkedEntry
                var current = head.next
                var hadEntries = false
                // Walks the ring from head.next; two entries print as "GroupedLinkedMap( {a:2},
                // {b:0} )", and an empty pool as "GroupedLinkedMap(  )".
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hadEntries = true
                }
                if (hadEntries) {
                    // Removes the ", " left after the last entry, only if at least one entry was
                    // printed.
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }

            23 -> {
                // Describes the keyset without key material: the primary key id, then each key's
                // type url, status, prefix and id; before every field write the builder's H flag
                // is checked and, when set, g() is called and the flag cleared.
                val infoBuilder = G5_2.m()
                val keyset = target as C5_2
                val primaryKeyId = keyset.n()
                if (infoBuilder.H) {
                    infoBuilder.g()
                    infoBuilder.H = false
                }
                G5_2.n(infoBuilder.y as G5_2, primaryKeyId)
                for (key in keyset.q() as Iterable<B5_2>) {
                    val keyInfo = F5_2.m()
                    val typeUrl = key.n().q()
                    if (keyInfo.H) {
                        keyInfo.g()
                        keyInfo.H = false
                    }
                    F5_2.n(keyInfo.y as F5_2, typeUrl)
                    val status = key.s()
                    if (keyInfo.H) {
                        keyInfo.g()
                        keyInfo.H = false
                    }
                    F5_2.q(keyInfo.y as F5_2, status)
                    val prefix = key.t()
                    if (keyInfo.H) {
                        keyInfo.g()
                        keyInfo.H = false
                    }
                    F5_2.p(keyInfo.y as F5_2, prefix)
                    val keyId = key.m()
                    if (keyInfo.H) {
                        keyInfo.g()
                        keyInfo.H = false
                    }
                    F5_2.o(keyInfo.y as F5_2, keyId)
                    val built = keyInfo.d() as F5_2
                    if (infoBuilder.H) {
                        infoBuilder.g()
                        infoBuilder.H = false
                    }
                    G5_2.o(infoBuilder.y as G5_2, built)
                }
                return (infoBuilder.d() as G5_2).toString()
            }

            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Registers the evaluator under every command it lists; a name already registered is taken
     * over by the latest evaluator.
     */
    fun registerEvaluator(evaluator: t_2) {
        for (command in evaluator.a as ArrayList<F_2>) {
            (target as HashMap<String, t_2>)[command.toString()] = evaluator
        }
    }

    fun putIfPresent(str: String?, str2: String?) {
        // Null and empty strings for either argument are skipped, so the map never gets an empty
        // key or value.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            (target as ConcurrentHashMap<String, String>)[str!!] = str2!!
        }
    }

    /**
     * Checks the keyset in target, builds a primitive for each key with status 3 through its
     * registered KeyManager, and returns the set wrapped by the wrapper registered for O2_2.
     */
    @Throws(GeneralSecurityException::class)
    fun executeOnLoader(): Any? {
        val wrapper = (e3_2.f as Map<*, *>)[O2_2::class.java] as c3_2?
        val primitiveClass: Class<*>? = wrapper?.zza()
        if (primitiveClass == null) {
            throw GeneralSecurityException("No wrapper found for " + O2_2::class.java.name)
        }
        val keyset = target as C5_2
        val primaryKeyId = keyset.n()
        var allPublicKeys = true
        var enabledKeys = 0
        var hasPrimary = false
        for (key in keyset.q() as Iterable<B5_2>) {
            // Only keys with status 3 are checked and counted; keys with any other status are
            // skipped here and in the build loop below.
            if (key.s() == 3) {
                if (!key.r()) {
                    throw GeneralSecurityException(
                        String.format(
                            "key %d has no key data",
                            key.m()
                        )
                    )
                }
                if (key.t() == 2) {
                    throw GeneralSecurityException(
                        String.format(
                            "key %d has unknown prefix",
                            key.m()
                        )
                    )
                }
                if (key.s() == 2) {
                    throw GeneralSecurityException(
                        String.format(
                            "key %d has unknown status",
                            key.m()
                        )
                    )
                }
                // A keyset with two status-3 keys both carrying the primary id is rejected.
                if (key.m() == primaryKeyId) {
                    if (hasPrimary) {
                        throw GeneralSecurityException("keyset contains multiple primary keys")
                    }
                    hasPrimary = true
                }
                // Stays true only if every status-3 key has material code 4; such a keyset may
                // lack a primary key.
                allPublicKeys = allPublicKeys and (key.n().n() == 4)
                enabledKeys++
            }
        }
        if (enabledKeys == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        }
        // Example: one status-3 key with code 4 and no primary match passes; the same key with
        // code 2 fails here.
        if (!hasPrimary && !allPublicKeys) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }
        val builder = c1()
        builder.b = ConcurrentHashMap<Any?, Any?>()
        builder.a = primitiveClass
        builder.d = f4_2.b
        if (builder.b == null) {
            throw IllegalStateException("setAnnotations cannot be called after build")
        }
        // Replaces the default set just above with the value stored in state.
        builder.d = state as f4_2
        for (key in keyset.q() as Iterable<B5_2>) {
            if (key.s() == 3) {
                val keyData = key.n()
                val typeUrl = keyData.q()
                val value = keyData.p()
                // Each key's manager is looked up by primitive class and type url; parse,
                // validation and primitive creation follow in that order.
                val entry = (e3_2.b.get() as U2_2).a(primitiveClass, typeUrl)
                val keyManager = entry.manager as KeyManager
                val primitive = try {
                    val parsed = keyManager.parseKey(value)
                    val targetClass = entry.primitiveClass as Class<*>
                    if (Void::class.java == targetClass) {
                        throw GeneralSecurityException("Cannot create a primitive for Void")
                    }
                    val manager = entry.manager as KeyManager
                    manager.validateKey(parsed)
                    manager.getPrimitive(parsed, targetClass)
                } catch (e: G_2) {
                    throw GeneralSecurityException(
                        "Failures parsing proto of type " + (keyManager.keyClass as Class<*>).name,
                        e
                    )
                }
                // The key whose id equals the keyset's primary id is added with the primary flag
                // set; all others without it.
                if (key.m() == keyset.n()) {
                    builder.e(primitive, key, true)
                    continue
                }
                builder.e(primitive, key, false)
            }
        }
        val primitives = builder.b as ConcurrentHashMap<*, *>?
            ?: throw IllegalStateException("build cannot be called twice")
        val builtClass = builder.a as Class<*>
        val primitiveSet = C3_2(primitives, builder.c as Z2_2?, builder.d as f4_2, builtClass)
        // Clearing the map makes a second build on this builder throw the IllegalStateException
        // above.
        builder.b = null

        val buildWrapper = (e3_2.f as Map<*, *>)[O2_2::class.java] as c3_2?
            ?: throw GeneralSecurityException("No wrapper found for " + builtClass.name)
        // The wrapper is looked up again and must accept exactly the class the set was built for.
        if (buildWrapper.zza() != builtClass) {
            throw GeneralSecurityException(
                Strings.concat(
                    "Wrong input primitive class, expected ",
                    buildWrapper.zza().toString(),
                    ", got ",
                    builtClass.toString()
                )
            )
        }
        return buildWrapper.a(primitiveSet)
    }

    /**
     * Each field is stored only when non-empty, so a request without an id leaves request_id
     * absent.
     */
    fun putRequestInfo(request: xs) {
        putIfPresent("aai", request.w)
        putIfPresent("request_id", request.n0)
        putIfPresent("ad_format", xs.a(request.b))
    }

    fun runOnExecutor() {
        (state as Ll).b.execute(Kl(this, 0))
    }

    /**
     * Reports a native display failure when the matching flag is on.
     */
    override fun zza(e: Throwable) {
        val flag: Z6_2 = c7_2.S4
        // Reports the error only while the S4 flag read from the shared settings is true;
        // otherwise it is dropped.
        if (AdSettings.instance.flags.a(flag) as Boolean) {
            AdRuntime.instance.reporter.g("omid native display exp", e)
        }
    }

    override fun zzb(result: Any?) {
        val wn = result as Wn?
        (state as Oj).m(target as View?, wn)
    }
}
