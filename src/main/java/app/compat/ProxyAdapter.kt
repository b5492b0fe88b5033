/*
 * Bundles many unrelated callback and helper roles in one class. Each instance keeps an integer
 * kind and an untyped delegate, and each method casts the delegate to the one type it needs, so an
 * instance only works for the methods that match the object it was built with. The roles are
 * parsing EBML container elements into ContainerExtractor state, turning nullable Kotlin values
 * into native realm_value_t structs with later cleanup, wrapping WebView boundary interfaces and
 * passing web messages on, forwarding popup-menu events, building callable references from
 * descriptors, and reading bytes from an InputStream. The kind field chooses behavior only in the
 * Int constructor, apply and toString.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compat

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MenuItem
import android.webkit.WebView

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.appcompat.widget.ActionMenuView

import app.ads.AdTask
import app.annotations.AnnotationSet
import app.binary.AnnotationScanner
import app.binary.ArgumentScanner
import app.boundary.BoundaryProxies
import app.callables.CallableContainer
import app.callables.FunctionRef
import app.callables.MutablePropertyRef0
import app.callables.MutablePropertyRef1
import app.callables.MutablePropertyRef2
import app.callables.PropertyRef0
import app.callables.PropertyRef1
import app.callables.PropertyRef2
import app.callbacks.LoadCallback
import app.descriptors.AnnotationOwnerNode
import app.descriptors.ClassNode
import app.descriptors.ConstructorNode
import app.descriptors.DeclarationNode
import app.descriptors.FunctionNode
import app.descriptors.NodeBuilder
import app.descriptors.NodeVisitor
import app.descriptors.OwnerNode
import app.descriptors.PropertyNode
import app.descriptors.TypeAliasNode
import app.descriptors.TypeParamNode
import app.descriptors.UnitNode
import app.descriptors.ValueNode
import app.executors.AdExecutors
import app.extractor.ContainerExtractor
import app.extractor.TrackInfo
import app.format.ColorInfoMapping
import app.format.MalformedContentException
import app.fragments.FragmentHost
import app.fragments.HostedFragment
import app.functions.Mapper
import app.graph.NeighborSource
import app.handlers.Handlers
import app.imaging.ByteReader
import app.imaging.EndOfDataException
import app.impl.FieldNode
import app.impl.ParameterNode
import app.impl.PropertyAccessorNode
import app.impl.TypeAliasImplNode
import app.input.CryptoSpec
import app.input.FixedDurationSeekMap
import app.input.InputSource
import app.lifecycle.LifecycleFragment
import app.lifecycle.LifecycleNode
import app.lifecycle.SupportLifecycleFragment
import app.mapping.ClassMapper
import app.measurement.DelayedRunnable
import app.media.Checks
import app.menu.CascadingPopup
import app.menu.MenuBuilderCallback
import app.menu.MenuCallback
import app.menu.MenuInfo
import app.menu.MenuItemModel
import app.menu.MenuModel
import app.menu.SubMenuModel
import app.messaging.MessageData
import app.messaging.MessageListener
import app.names.QualifiedClassId
import app.names.SimpleName
import app.numbers.Decimal128
import app.objects.ManagedObjectRef
import app.requests.AdRequestData
import app.results.LoadedAd
import app.signal.AdConfig
import app.sources.SourceInfo
import app.symbols.KnownClassIds
import app.symbols.VisibilityLevel
import app.synthetic.SyntheticFunction
import app.types.TypeRef
import app.util.MixedHolder
import app.values.TrackedValues
import app.webview.ProviderFactory
import app.webview.ReplyProxy
import app.webview.ReplyProxyFactory
import app.webview.WebFeatures
import app.widget.HoverListener
import app.widget.MenuClickBridge
import app.widget.MenuPresenterImpl
import app.widget.WidgetCallback

import com.google.android.gms.common.internal.e_2
import com.google.android.gms.internal.ads.ID
import com.google.android.gms.internal.ads.Vx
import com.google.android.gms.internal.ads.Z6_2
import com.google.android.gms.internal.ads.Zx
import com.google.android.gms.internal.ads.c7_2
import com.google.android.gms.internal.ads.fn
import com.google.android.gms.internal.ads.hj
import com.google.android.gms.internal.ads.u4_2
import com.google.android.gms.internal.ads.wb
import com.google.android.gms.internal.ads.z7_2
import com.google.android.gms.internal.ads.zy
import com.google.android.gms.internal.measurement.G2_2

import io.realm.kotlin.internal.interop.B_2
import io.realm.kotlin.internal.interop.F_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.l_2
import io.realm.kotlin.internal.interop.realm_binary_t
import io.realm.kotlin.internal.interop.realm_decimal128_t
import io.realm.kotlin.internal.interop.realm_link_t
import io.realm.kotlin.internal.interop.realm_timestamp_t
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.s_2
import io.realm.kotlin.internal.interop.t_2

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.util.Arrays
import java.util.concurrent.locks.Lock

import kotlin.jvm.internal.E_2

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

open class ProxyAdapter(delegate: Any?, kind: Int) : MessagingSerializers, ByteReader, Zx<Any?>, l_2,
    HoverListener, Mapper<Any?, Any?>, NodeBuilder, MenuCallback, MenuBuilderCallback, WidgetCallback,
    NodeVisitor<Any?, Any?>, WebMessageListenerBoundaryInterface, ProviderFactory, LifecycleNode,
    AnnotationScanner, NeighborSource<Any?>, e_2
{

    // Read only by the Int constructor's setup, apply and toString; every other method ignores it.
    @JvmField
    val kind: Int = kind

    // Mutable because onPostMessage builds port adapters with a null delegate and assigns the port
    // afterwards. Each method casts this to its own type, so a null or mismatched delegate throws
    // at the first such cast.
    @JvmField
    var delegate: Any? = delegate

    // Callable containers get kind 14, which only matters to apply, and there it means returning
    // the delegate cast to ActivityResultRegistry.
    constructor(container: CallableContainer) : this(
        container,
        14
    )

    // Lock-backed adapters use kind 0; lock and unlock are the methods that use this delegate.
    constructor(lock: Lock) : this(
        lock,
        0
    )

    // Starts with a null delegate and then picks one from the kind, so any kind other than 17, 25
    // and 27 ends up with a TrackedValues holder.
    constructor(kind: Int) : this(
        null,
        kind
    )
    {
        when (kind)
        {
            // Kind 17 keeps the delegate null; onPostMessage uses this kind for message ports and
            // sets the delegate itself right after construction.
            17 ->
            {
            }

            // The handler is built for the main looper whatever thread runs this constructor.
            25 -> this.delegate = Handlers.createAsync(Looper.getMainLooper())
            27 ->
            {
                val hashSet = HashSet<Any?>()
                this.delegate = hashSet
            }

            else -> this.delegate = TrackedValues(1)
        }
    }

    companion object
    {
        // Loads on the background executor when both flags allow it, otherwise right away.
        @JvmStatic
        fun loadAd(context: Context, request: AdRequestData, callback: LoadCallback)
        {
            c7_2.a(context)
            if (z7_2.j.o() as Boolean)
            {
                val flag: Z6_2 = c7_2.za
                if (AdConfig.shared.flags.read(flag) as Boolean)
                {
                    // Returns right after queuing the task so the callback is not also handed to
                    // the direct path below.
                    AdExecutors.pool.execute(AdTask(context, request, callback, 16))
                    return
                }
            }
            // Runs on the calling thread when either the first flag or the configured flag reads
            // false.
            wb(context, request.data).n(callback)
        }
    }

    // The NodeBuilder methods here store nothing: every with- and as- call returns this unchanged,
    // and build hands back the delegate as a SyntheticFunction.
    override fun withName(name: SimpleName): NodeBuilder
    {
        return this
    }

    // Like the other visit methods that return null, this kind of declaration produces no callable
    // reference.
    override fun visitTypeAliasDefault(descriptor: TypeAliasImplNode, data: Any?): Any?
    {
        return null
    }

    override fun visitConstant(descriptor: ConstructorNode, data: Any?): Any?
    {
        // Forwards to newDescriptorValue, so the result is a FunctionRef over the delegate
        // container.
        return newDescriptorValue(descriptor, data)
    }

    override fun withAnnotationOwner(owner: AnnotationOwnerNode): NodeBuilder
    {
        return this
    }

    // Asks the wrapped provider factory; getSupportedFeatures, by contrast, answers with a fixed
    // list.
    override fun fetchFeatureList(): Array<String>
    {
        return (delegate as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    override fun setStatus(i: Int)
    {
    }

    @Throws(IOException::class)
    override fun readShort(): Short
    {
        // Reads a single byte, so the result is 0..255 and never a full 16-bit value; end of
        // stream is reported by exception instead of -1.
        val read = (delegate as InputStream).read()
        if (read == -1)
        {
            throw EndOfDataException()
        }
        return read.toShort()
    }

    override fun asSelfType(): NodeBuilder = this

    override fun newDescriptorValue(descriptor: FunctionNode, data: Any?): Any?
    {
        // The visitor data must be Unit; any other argument makes this cast throw before a
        // reference is built.
        data as Unit
        // Each call builds a new reference bound to the delegate container, so the delegate must
        // be a CallableContainer.
        return FunctionRef(delegate as CallableContainer, descriptor)
    }

    override fun visitNull(descriptor: ParameterNode, data: Any?): Any?
    {
        return null
    }

    override fun asSelfFunction(): NodeBuilder = this

    override fun withVisibility(visibility: VisibilityLevel): NodeBuilder = this

    override fun visitUnit(descriptor: UnitNode, data: Any?): Any?
    {
        return null
    }

    // Only the MARKER class id has an effect, setting the delegate's x flag; null is always
    // returned, so no argument scanner is handed back for any annotation.
    override fun markIfMatch(classId: QualifiedClassId, source: SourceInfo): ArgumentScanner?
    {
        if (classId == KnownClassIds.MARKER)
        {
            (delegate as E_2).x = true
        }
        return null
    }

    override fun visitNullValue(descriptor: ValueNode, data: Any?): Any?
    {
        return null
    }

    override fun visitTypeAlias(descriptor: TypeAliasNode, data: Any?): Any?
    {
        return null
    }

    override fun onSkipInt(i: Int)
    {
    }

    // Picks the property reference by mutability and by the number of receivers.
    override fun newPropertyValue(descriptor: PropertyNode, data: Any?): Any?
    {
        data as Unit
        // Counts the receivers that are present, 0 to 2. For example, a var property with a first
        // receiver but no second one gets receiverCount 1 and a MutablePropertyRef1.
        val receiverCount = (if (descriptor.getFirstReceiver() != null) 1 else 0) +
                (if (descriptor.getSecondReceiver() != null) 1 else 0)
        val isVar = descriptor.isVar()
        // The same container is shared by every reference this method returns.
        val container = delegate as CallableContainer
        if (isVar)
        {
            if (receiverCount == 0)
            {
                return MutablePropertyRef0(container, descriptor)
            }
            if (receiverCount == 1)
            {
                return MutablePropertyRef1(container, descriptor)
            }
            if (receiverCount == 2)
            {
                return MutablePropertyRef2(container, descriptor)
            }
        }
        else
        {
            if (receiverCount == 0)
            {
                return PropertyRef0(container, descriptor)
            }
            if (receiverCount == 1)
            {
                return PropertyRef1(container, descriptor)
            }
            if (receiverCount == 2)
            {
                return PropertyRef2(container, descriptor)
            }
        }
        throw Vx("Unsupported property: $descriptor")
    }

    override fun onFloat(i1: Int, f: Float)
    {
    }

    override fun asSelfAlias(): NodeBuilder = this

    fun newValueArray(i: Int): MixedHolder
    {
        // Reading this field makes sure the interop class is initialized.
        val interopReady = F_2.a
        // A zero native handle becomes null and the !! below throws, so a failed allocation ends
        // in a NullPointerException.
        val newValueArray = realmcJNI.new_valueArray(i)
        val values = if (newValueArray == 0L) null else realm_value_t(newValueArray, false)
        // The holder is built with size i and the native array.
        return MixedHolder(i, values!!, 16)
    }

    @Throws(IOException::class)
    fun readElement(id: Int, size: Int, input: InputSource)
    {
        // Handles element bodies that are read as raw bytes, chosen by id. All parse state lives
        // in the delegate ContainerExtractor and persists across calls, so these methods must run
        // in the order elements appear in the stream.
        val state = delegate as ContainerExtractor
        val tracks = state.tracks
        // Scratch bytes 0..2 hold the block header after the track number and byte 3 holds the
        // sample count, so per-sample lacing sizes start at scratch index 4.
        var offset = 4
        when (id)
        {
            161, 163 ->
            {
                val parseState = state.blockState
                val buffer = state.scratch
                // blockState 0 means a fresh block. The track number varint is read once, the
                // state moves to 1, and the scratch buffer is emptied so the header indexes below
                // start from 0.
                if (parseState == 0)
                {
                    val blockReader = state.varintReader
                    state.blockTrackNumber = blockReader.readUnsignedVarint(input, false, true, 8).toInt()
                    state.blockTrackNumberLength = blockReader.lastLength
                    // The block duration is reset to this fixed value for each new block, before
                    // any duration element for the block can set it.
                    state.blockDurationUs = -9223372036854775807L
                    state.blockState = 1
                    buffer.reset(0)
                }
                // A block for a track number that has no entry falls through to the skip below,
                // which discards the rest of the element and returns to state 0.
                val track = tracks.get(state.blockTrackNumber) as TrackInfo?
                if (track != null)
                {
                    // Throws if the track has no output attached.
                    track.output!!
                    if (state.blockState == 1)
                    {
                        // Each readScratch call is followed by a read at index n - 1 of the
                        // scratch data, so its count is the total number of bytes the scratch
                        // buffer must hold.
                        state.readScratch(input, 3)
                        // Takes bits 1-2 of the flags byte. For example, a flags byte of 0x06
                        // gives 3 and 0x02 gives 1; 0 means the whole payload is one sample.
                        val lacing = (buffer.data[2].toInt() and 6) shr 1
                        if (lacing == 0)
                        {
                            state.blockSampleCount = 1
                            var sizes = state.blockSampleSizes
                            if (sizes == null)
                            {
                                sizes = IntArray(1)
                            }
                            else if (sizes.size < 1)
                            {
                                // The sizes array is reused across blocks and only grows, to
                                // double its size or the needed count, whichever is larger.
                                sizes = IntArray(Math.max(sizes.size * 2, 1))
                            }
                            state.blockSampleSizes = sizes
                            // The one sample is the payload minus the track number and the three
                            // header bytes. For example, size 100 with a 1-byte track number gives
                            // 96.
                            sizes[0] = size - state.blockTrackNumberLength - 3
                        }
                        else
                        {
                            state.readScratch(input, 4)
                            // The stored byte is the count minus one, so 0x03 means four samples
                            // and a single laced sample is possible.
                            val count = (buffer.data[3].toInt() and 0xff) + 1
                            state.blockSampleCount = count
                            var sizes = state.blockSampleSizes
                            if (sizes == null)
                            {
                                sizes = IntArray(count)
                            }
                            else if (sizes.size < count)
                            {
                                sizes = IntArray(Math.max(sizes.size * 2, count))
                            }
                            state.blockSampleSizes = sizes
                            if (lacing != 2)
                            {
                                if (lacing == 1)
                                {
                                    // Each size is a run of bytes summed until one is below 255.
                                    var index = 0
                                    var total = 0
                                    var last = 0
                                    while (true)
                                    {
                                        last = state.blockSampleCount - 1
                                        if (index >= last)
                                        {
                                            break
                                        }
                                        state.blockSampleSizes[index] = 0
                                        while (true)
                                        {
                                            val next = offset + 1
                                            state.readScratch(input, next)
                                            val part = buffer.data[offset].toInt() and 0xff
                                            state.blockSampleSizes[index] += part
                                            val sum = state.blockSampleSizes[index]
                                            if (part != 255)
                                            {
                                                total += sum
                                                index++
                                                offset = next
                                                break
                                            }
                                            offset = next
                                        }
                                    }
                                    // The last sample gets whatever is left. Offset already counts
                                    // the four header bytes and every lacing byte. For example,
                                    // size 600, a 1-byte track number, three samples with lacing
                                    // bytes 100 and 200 gives 600 - 1 - 6 - 300 = 293.
                                    state.blockSampleSizes[last] = size - state.blockTrackNumberLength - offset - total
                                }
                                else
                                {
                                    if (lacing != 3)
                                    {
                                        throw MalformedContentException.of(
                                            null,
                                            "Unexpected lacing value: $lacing"
                                        )
                                    }
                                    // Sizes are varints; after the first they are signed differences.
                                    var index = 0
                                    var total = 0
                                    var last = 0
                                    while (true)
                                    {
                                        last = state.blockSampleCount - 1
                                        if (index >= last)
                                        {
                                            break
                                        }
                                        state.blockSampleSizes[index] = 0
                                        var next = offset + 1
                                        state.readScratch(input, next)
                                        // A zero first byte has no set bit to mark the varint
                                        // length, so the length cannot be found.
                                        if (buffer.data[offset].toInt() == 0)
                                        {
                                            throw MalformedContentException.of(
                                                null,
                                                "No valid varint length mask found"
                                            )
                                        }
                                        var bit = 0
                                        var value = 0L
                                        while (true)
                                        {
                                            if (bit >= 8)
                                            {
                                                value = 0L
                                                offset = next
                                                break
                                            }
                                            // The position of the first set bit, counted from the
                                            // top, is how many more bytes follow; that marker bit
                                            // is masked off the value.
                                            val mask = 1 shl (7 - bit)
                                            if ((buffer.data[offset].toInt() and mask) == 0)
                                            {
                                                bit++
                                                continue
                                            }
                                            val end = next + bit
                                            state.readScratch(input, end)
                                            value = (buffer.data[offset].toInt() and 0xff and mask.inv()).toLong()
                                            while (next < end)
                                            {
                                                value = (value shl 8) or (buffer.data[next].toInt() and 0xff).toLong()
                                                next++
                                            }
                                            if (index > 0)
                                            {
                                                // Later sizes are signed: subtracting 2^(7*bit+6) -
                                                // 1 moves the range around zero. For example, the
                                                // one-byte value 0x81 gives 1 - 63 = -62, which is
                                                // then added to the previous size.
                                                value -= (1L shl (bit * 7 + 6)) - 1L
                                            }
                                            offset = end
                                            break
                                        }
                                        // Rejects differences that cannot fit in an Int before
                                        // they are narrowed and added.
                                        if (value < -2147483648L || value > 2147483647L)
                                        {
                                            throw MalformedContentException.of(
                                                null,
                                                "EBML lacing sample size out of range."
                                            )
                                        }
                                        var sampleSize = value.toInt()
                                        val currentSizes = state.blockSampleSizes
                                        if (index != 0)
                                        {
                                            // Turns the signed difference into an absolute size.
                                            // For example, a previous size 300 and a difference of
                                            // -62 give 238.
                                            sampleSize += currentSizes[index - 1]
                                        }
                                        currentSizes[index] = sampleSize
                                        total += sampleSize
                                        index++
                                    }
                                    state.blockSampleSizes[last] = size - state.blockTrackNumberLength - offset - total
                                }
                            }
                            else
                            {
                                // Fixed-size lacing splits the rest evenly. For example, size 101,
                                // a 1-byte track number and four samples give 96 / 4 = 24 each;
                                // integer division drops any remainder.
                                val remaining = size - state.blockTrackNumberLength - 4
                                val sampleCount = state.blockSampleCount
                                Arrays.fill(sizes, 0, sampleCount, remaining / sampleCount)
                            }
                        }
                        val data = buffer.data
                        // Byte 0 is sign-extended, so the relative timecode is a signed 16-bit
                        // value. For example, bytes 0xFF 0xFE give -2, which after scaling is
                        // added to the cluster time.
                        val high = data[0].toInt() shl 8
                        val timecode = (data[1].toInt() and 0xff) or high
                        val clusterTime = state.clusterTimecodeUs
                        state.blockTimeUs = state.scaleTimecodeToUs(timecode.toLong()) + clusterTime
                        // The flag is 1 for tracks of type 2, or for id 163 when bit 0x80 of the
                        // header flags byte is set; otherwise it is 0.
                        state.blockFlags = if (track.type != 2 &&
                            (id != 163 || (buffer.data[2].toInt() and 0x80) != 128)
                        )
                        {
                            0
                        }
                        else
                        {
                            1
                        }
                        // State 2 means the header is parsed and the samples are still being
                        // written; blockSampleIndex records how many have been done.
                        state.blockState = 2
                        state.blockSampleIndex = 0
                    }
                    // For id 163 each sample is written and committed at once. Its time is the
                    // block time plus index * defaultSampleDurationNs / 1000; for example, index 2
                    // with 20000000 ns adds 40000.
                    if (id == 163)
                    {
                        while (true)
                        {
                            val index = state.blockSampleIndex
                            if (index >= state.blockSampleCount)
                            {
                                break
                            }
                            val written = state.writeSampleData(
                                input,
                                track,
                                state.blockSampleSizes[index],
                                false
                            )
                            val blockTime = state.blockTimeUs
                            state.commitSampleToOutput(
                                track,
                                state.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTime,
                                state.blockFlags,
                                written,
                                0
                            )
                            state.blockSampleIndex++
                        }
                        // The block is finished here, so the next element starts a new block.
                        state.blockState = 0
                        return
                    }
                    // For other ids the samples are only written. The returned counts replace the
                    // planned sizes, nothing is committed, and blockState stays 2 when the method
                    // returns.
                    while (true)
                    {
                        val index = state.blockSampleIndex
                        if (index >= state.blockSampleCount)
                        {
                            return
                        }
                        val sizes = state.blockSampleSizes
                        sizes[index] = state.writeSampleData(input, track, sizes[index], true)
                        state.blockSampleIndex++
                    }
                }
                // The track number bytes were already consumed, so only the remainder of the
                // element is skipped.
                input.skipFully(size - state.blockTrackNumberLength)
                state.blockState = 0
            }

            165 ->
            {
                // Additional data is only taken while a block header is parsed. It is kept for id
                // 4 on a V_VP9 track and otherwise skipped; the !! throws if the block's track is
                // missing.
                if (state.blockState == 2)
                {
                    val track = tracks.get(state.blockTrackNumber) as TrackInfo?
                    if (state.blockAdditionalId == 4 && "V_VP9" == track!!.codecId)
                    {
                        val supplemental = state.supplementalData
                        supplemental.reset(size)
                        input.readFully(supplemental.data, 0, size, false)
                    }
                    else
                    {
                        input.skipFully(size)
                    }
                }
            }

            16877 ->
            {
                // requireTrack(id) comes before each use of currentTrack, and the same pattern
                // repeats below.
                state.requireTrack(id)
                val track = state.currentTrack
                val type = track.blockAddIdType
                // Only these two type values keep the extra bytes; any other type skips them.
                if (type != 1685485123 && type != 1685480259)
                {
                    input.skipFully(size)
                }
                else
                {
                    val bytes = ByteArray(size)
                    track.blockAddIdExtraData = bytes
                    input.readFully(bytes, 0, size, false)
                }
            }

            16981 ->
            {
                state.requireTrack(id)
                val bytes = ByteArray(size)
                state.currentTrack.sampleStrippedBytes = bytes
                input.readFully(bytes, 0, size, false)
            }

            18402 ->
            {
                // The bytes are read before the track check, so they are taken from the input even
                // if requireTrack then throws.
                val bytes = ByteArray(size)
                input.readFully(bytes, 0, size, false)
                state.requireTrack(id)
                // The bytes are stored with fixed values for the other three CryptoSpec arguments.
                state.currentTrack.cryptoData = CryptoSpec(1, bytes, 0, 0)
            }

            21419 ->
            {
                val idBytes = state.seekEntryIdBytes
                // The id bytes are right-aligned in a zeroed 4-byte buffer and read as an unsigned
                // int. For example, size 2 with bytes 0x1A 0x45 gives 6725.
                Arrays.fill(idBytes.data, 0.toByte())
                input.readFully(idBytes.data, 4 - size, size, false)
                idBytes.setPosition(0)
                state.seekEntryId = idBytes.readUnsignedInt().toInt()
            }

            25506 ->
            {
                state.requireTrack(id)
                val bytes = ByteArray(size)
                state.currentTrack.codecPrivate = bytes
                input.readFully(bytes, 0, size, false)
            }

            30322 ->
            {
                state.requireTrack(id)
                val bytes = ByteArray(size)
                state.currentTrack.projectionData = bytes
                input.readFully(bytes, 0, size, false)
            }

            else -> throw MalformedContentException.of(null, "Unexpected id: $id")
        }
    }

    fun toRealmBoolean(value: Boolean?): realm_value_t
    {
        // In each toRealm converter, null gives a value of type 0 with no payload; a non-null
        // value sets that converter's own type code and fills the matching field.
        val result = realm_value_t()
        result.g(if (value == null) 0 else 2)
        if (value != null)
        {
            val booleanValue: Boolean = value
            // Writes through the struct's native handle a, with the wrapper object passed
            // alongside it.
            realmcJNI.realm_value_t__boolean_set(result.a, result, booleanValue)
        }
        return result
    }

    fun toRealmBinary(value: ByteArray?): realm_value_t
    {
        val result = realm_value_t()
        result.g(if (value == null) 0 else 4)
        if (value != null)
        {
            // A native binary struct is allocated, filled with the bytes and their length, and
            // then attached to the value.
            val binary = realm_binary_t(realmcJNI.new_realm_binary_t(), true)
            realmcJNI.realm_binary_t_data_set(binary.a, binary, value)
            val length = value.size.toLong()
            realmcJNI.realm_binary_t_size_set(binary.a, binary, length)
            realmcJNI.realm_value_t_binary_set(result.a, result, binary.a, binary)
        }
        (delegate as TrackedValues).items.add(result)
        return result
    }

    fun toRealmDecimal(value: Decimal128?): realm_value_t
    {
        val result = realm_value_t()
        result.g(if (value == null) 0 else 8)
        if (value != null)
        {
            val decimal = realm_decimal128_t(realmcJNI.new_realm_decimal128_t(), true)
            val bits = value.bits
            // Stores two words, low first and then high; the copy keeps the same two entries.
            val words: LongArray = Arrays.copyOf(longArrayOf(bits.low, bits.high), 2)
            realmcJNI.realm_decimal128_t_w_set(decimal.a, decimal, words)
            realmcJNI.realm_value_t_decimal128_set(result.a, result, decimal.a, decimal)
        }
        return result
    }

    fun toRealmDouble(value: Double?): realm_value_t
    {
        val result = realm_value_t()
        result.g(if (value == null) 0 else 7)
        if (value != null)
        {
            // The value is already a Double here, so this only unboxes it.
            val doubleValue = value.toDouble()
            realmcJNI.realm_value_t_dnum_set(result.a, result, doubleValue)
        }
        return result
    }

    override fun a(): realm_value_t = realm_value_t()

    fun toRealmFloat(value: Float?): realm_value_t
    {
        val result = realm_value_t()
        result.g(if (value == null) 0 else 6)
        if (value != null)
        {
            val floatValue = value.toFloat()
            realmcJNI.realm_value_t_fnum_set(result.a, result, floatValue)
        }
        return result
    }

    override fun apply(input: Any?): Any?
    {
        // Kind 6 treats the delegate as a fragment and prefers its host's registry; every other
        // kind expects the delegate to be the registry itself.
        when (kind)
        {
            6 ->
            {
                val fragment = delegate as HostedFragment
                val host = fragment.host
                return if (host is ActivityResultRegistryOwner)
                {
                    host.activityResultRegistry
                }
                else
                {
                    // Used when the host does not own a registry; requireHostActivity supplies the
                    // activity whose registry is returned.
                    fragment.requireHostActivity().activityResultRegistry
                }
            }

            else ->
            {
                return delegate as ActivityResultRegistry
            }
        }
    }

    override fun onClose()
    {
    }

    // Frees the native memory behind each tracked item by its class; items of any other class are
    // passed over. The list is not cleared here.
    fun cleanupValues()
    {
        for (item in (delegate as TrackedValues).items)
        {
            if (item is realm_value_t)
            {
                val interopReady = F_2.a
                realmcJNI.realm_value_t_cleanup(realm_value_t.b(item), item)
                continue
            }
            if (item is s_2)
            {
                val queryArg = item.a
                val interopReady = F_2.a
                // A missing query argument is passed as handle 0L together with a null object.
                realmcJNI.delete_queryArgArray(queryArg?.a ?: 0L, queryArg)
                continue
            }
            if (item is t_2)
            {
                // The held value must be a realm_value_t; its native array is deleted.
                val valueArray = item.a.value as realm_value_t
                val interopReady = F_2.a
                realmcJNI.delete_valueArray(realm_value_t.b(valueArray), valueArray)
            }
        }
    }

    override fun build(): FunctionNode = delegate as SyntheticFunction

    @Throws(IOException::class)
    override fun skipBytes(total: Long): Long
    {
        // A negative count skips nothing and returns 0.
        if (total < 0L)
        {
            return 0L
        }
        var remaining = total
        while (remaining > 0L)
        {
            val stream = delegate as InputStream
            // When skip makes no progress, a single read tells a stalled stream from end of data.
            // For example, asking for 10 with only 4 bytes left returns 4.
            val skipped = stream.skip(remaining)
            if (skipped > 0L)
            {
                remaining -= skipped
                continue
            }
            if (stream.read() == -1)
            {
                break
            }
            remaining -= 1L
        }
        return total - remaining
    }

    // The raw provider from the factory is wrapped with BoundaryProxies.wrap before it is
    // returned.
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface = BoundaryProxies.wrap(
        WebViewProviderBoundaryInterface::class.java,
        (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
    ) as WebViewProviderBoundaryInterface

    override fun notifyChange(menu: MenuModel, allMenusAreClosing: Boolean)
    {
        // For a submenu, the whole menu tree from its parent's root is closed before the
        // presenter's callback hears of the change.
        if (menu is SubMenuModel)
        {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (delegate as MenuPresenterImpl).callback
        if (callback != null)
        {
            callback.notifyChange(menu, allMenusAreClosing)
        }
    }

    @Throws(MalformedContentException::class)
    fun readIntegerElement(id: Int, value: Long)
    {
        // Handles elements whose value is an unsigned integer. Version and encoding checks throw
        // on values they do not accept, track fields need a current track, and ids that are not
        // listed are ignored without error.
        val state = delegate as ContainerExtractor
        when (id)
        {
            20529 -> if (value != 0L)
            {
                throw MalformedContentException.of(null, "ContentEncodingOrder $value not supported")
            }

            20530 -> if (value != 1L)
            {
                throw MalformedContentException.of(null, "ContentEncodingScope $value not supported")
            }

            131 ->
            {
                state.requireTrack(id)
                state.currentTrack.type = value.toInt()
            }

            136 ->
            {
                state.requireTrack(id)
                state.currentTrack.flagDefault = value == 1L
            }

            // Durations and times are stored after conversion through scaleTimecodeToUs, which
            // uses the timecodeScale set by id 2807729.
            155 -> state.blockDurationUs = state.scaleTimecodeToUs(value)
            159 ->
            {
                state.requireTrack(id)
                state.currentTrack.channelCount = value.toInt()
            }

            176 ->
            {
                state.requireTrack(id)
                state.currentTrack.width = value.toInt()
            }

            179 ->
            {
                state.requireCuePoints(id)
                state.cueTimesUs.a(state.scaleTimecodeToUs(value))
            }

            186 ->
            {
                state.requireTrack(id)
                state.currentTrack.height = value.toInt()
            }

            215 ->
            {
                state.requireTrack(id)
                state.currentTrack.number = value.toInt()
            }

            231 -> state.clusterTimecodeUs = state.scaleTimecodeToUs(value)
            238 -> state.blockAdditionalId = value.toInt()
            // Only the first cluster position is recorded per cue point; startElement for id 187
            // clears seenCuePosition again.
            241 -> if (!state.seenCuePosition)
            {
                state.requireCuePoints(id)
                state.cueClusterPositions.a(value)
                state.seenCuePosition = true
            }

            251 -> state.blockHasReferenceBlock = true
            16871 ->
            {
                state.requireTrack(id)
                state.currentTrack.blockAddIdType = value.toInt()
            }

            16980 -> if (value != 3L)
            {
                throw MalformedContentException.of(null, "ContentCompAlgo $value not supported")
            }

            17029 -> if (value < 1L || value > 2L)
            {
                throw MalformedContentException.of(null, "DocTypeReadVersion $value not supported")
            }

            17143 -> if (value != 1L)
            {
                throw MalformedContentException.of(null, "EBMLReadVersion $value not supported")
            }

            18401 -> if (value != 5L)
            {
                throw MalformedContentException.of(null, "ContentEncAlgo $value not supported")
            }

            18408 -> if (value != 1L)
            {
                throw MalformedContentException.of(null, "AESSettingsCipherMode $value not supported")
            }

            // Seek positions are stored as absolute offsets. For example, a value of 100 with
            // segment content at 40 gives 140.
            21420 -> state.seekEntryPosition = value + state.segmentContentPosition
            21432 ->
            {
                val mode = value.toInt()
                state.requireTrack(id)
                // Only modes 0, 1, 3 and 15 are mapped, to 0, 2, 1 and 3; any other mode leaves
                // stereoMode unchanged.
                when (mode)
                {
                    0 -> state.currentTrack.stereoMode = 0
                    1 -> state.currentTrack.stereoMode = 2
                    3 -> state.currentTrack.stereoMode = 1
                    15 -> state.currentTrack.stereoMode = 3
                }
            }

            21680 ->
            {
                state.requireTrack(id)
                state.currentTrack.displayWidth = value.toInt()
            }

            21682 ->
            {
                state.requireTrack(id)
                state.currentTrack.displayUnit = value.toInt()
            }

            21690 ->
            {
                state.requireTrack(id)
                state.currentTrack.displayHeight = value.toInt()
            }

            21930 ->
            {
                state.requireTrack(id)
                state.currentTrack.flagForced = value == 1L
            }

            21938 ->
            {
                state.requireTrack(id)
                val track = state.currentTrack
                track.hasColorInfo = true
                track.bitsPerChannel = value.toInt()
            }

            21998 ->
            {
                state.requireTrack(id)
                state.currentTrack.maxBlockAdditionId = value.toInt()
            }

            22186 ->
            {
                state.requireTrack(id)
                state.currentTrack.codecDelayNs = value
            }

            22203 ->
            {
                state.requireTrack(id)
                state.currentTrack.seekPreRollNs = value
            }

            25188 ->
            {
                state.requireTrack(id)
                state.currentTrack.audioBitDepth = value.toInt()
            }

            30114 -> state.blockDiscardPadding = value
            30321 ->
            {
                state.requireTrack(id)
                // Values 0 to 3 are copied as they are; any other value leaves projectionType
                // unchanged.
                when (value.toInt())
                {
                    0 -> state.currentTrack.projectionType = 0
                    1 -> state.currentTrack.projectionType = 1
                    2 -> state.currentTrack.projectionType = 2
                    3 -> state.currentTrack.projectionType = 3
                }
            }

            2352003 ->
            {
                state.requireTrack(id)
                state.currentTrack.defaultSampleDurationNs = value.toInt()
            }

            2807729 -> state.timecodeScale = value
            21945 ->
            {
                state.requireTrack(id)
                when (value.toInt())
                {
                    // The two values swap on the way in, 1 becomes 2 and 2 becomes 1; any other
                    // value is ignored.
                    1 -> state.currentTrack.colorRange = 2
                    2 -> state.currentTrack.colorRange = 1
                }
            }

            21946 ->
            {
                state.requireTrack(id)
                // A mapping result of -1 means no match, and the track's previous transfer is
                // kept.
                val transfer = ColorInfoMapping.transferOf(value.toInt())
                if (transfer != -1)
                {
                    state.currentTrack.colorTransfer = transfer
                }
            }

            21947 ->
            {
                state.requireTrack(id)
                // The color-info flag is set even when the value does not map to a color space.
                state.currentTrack.hasColorInfo = true
                val colorSpace = ColorInfoMapping.colorSpaceOf(value.toInt())
                if (colorSpace != -1)
                {
                    state.currentTrack.colorSpace = colorSpace
                }
            }

            21948 ->
            {
                state.requireTrack(id)
                state.currentTrack.maxContentLuminance = value.toInt()
            }

            21949 ->
            {
                state.requireTrack(id)
                state.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
        }
    }

    override fun visitTypeParam(descriptor: TypeParamNode, data: Any?): Any?
    {
        return null
    }

    fun toRealmLong(value: Long?): realm_value_t
    {
        val result = realm_value_t()
        result.g(if (value == null) 0 else 1)
        if (value != null)
        {
            val longValue = value.toLong()
            realmcJNI.realm_value_t_integer_set(result.a, result, longValue)
        }
        return result
    }

    // Like the other builder calls, the annotations are dropped and this is returned.
    override fun withAnnotations(additionalAnnotations: AnnotationSet): NodeBuilder = this

    fun flush()
    {
        (delegate as FragmentHost).manager.markStateUnsaved()
    }

    override fun withSupertypes(list: List<*>): NodeBuilder = this

    fun nullValue(): realm_value_t
    {
        val result = realm_value_t()
        result.g(0)
        return result
    }

    override fun getStatics(): StaticsBoundaryInterface = BoundaryProxies.wrap(
        StaticsBoundaryInterface::class.java,
        (delegate as WebViewProviderFactoryBoundaryInterface).getStatics()
    ) as StaticsBoundaryInterface

    override fun getSupportedFeatures(): Array<String>
    {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun visitOther(descriptor: Any?, node: DeclarationNode): Any?
    {
        return null
    }

    @Throws(IOException::class)
    fun readFully(size: Int, bArr: ByteArray): Int
    {
        // read starts at 0, so a size of 0 returns 0 without reading or throwing.
        var total = 0
        var read = 0
        while (total < size)
        {
            read = (delegate as InputStream).read(bArr, total, size - total)
            if (read == -1)
            {
                break
            }
            total += read
        }
        // Throws only when end of stream comes before any byte was read; a short read returns its
        // count. For example, size 10 with 4 bytes left returns 4.
        if (total == 0 && read == -1)
        {
            throw EndOfDataException()
        }
        return total
    }

    override fun collectSupertypes(current: Any?): Iterable<*>
    {
        val supertypes: Collection<TypeRef> = (current as ClassNode).getTypeConstructor().getSupertypes()
        val list = ArrayList<Any?>()
        for (type in supertypes)
        {
            // Supertypes whose declaration is null or whose original is not a ClassNode are
            // skipped.
            val classifier = type.getConstructor().getDeclaration()
            var found: ClassNode? = null
            val original = if (classifier != null) classifier.getOriginal() else null
            val classNode = if (original is ClassNode) original else null
            if (classNode != null)
            {
                // The mapped class is used when the mapper finds one; otherwise the original class
                // is added.
                found = (delegate as ClassMapper).mapClass(classNode)
                if (found == null)
                {
                    found = classNode
                }
            }
            if (found != null)
            {
                list.add(found)
            }
        }
        return list
    }

    fun toRealmLink(value: ManagedObjectRef?): realm_value_t
    {
        val result = realm_value_t()
        result.g(if (value == null) 0 else 10)
        if (value != null)
        {
            val pointer: NativePointer = value.objectPointer
            // The object's pointer must be a LongPointerWrapper, or this cast throws.
            val ptr = (pointer as LongPointerWrapper).ptr
            val interopReady = F_2.a
            // The native link is built from the object pointer and stored into the value with f.
            result.f(realm_link_t(realmcJNI.realm_object_as_link(ptr), true))
        }
        return result
    }

    override fun cancelAll(message: MenuModel, token: MenuItemModel)
    {
        (delegate as CascadingPopup).handler.removeCallbacksAndMessages(message)
    }

    @Throws(MalformedContentException::class)
    fun startElement(position: Long, length: Long, id: Int)
    {
        val state = delegate as ContainerExtractor
        // Element starts are handled only after the extractor output has been set.
        Checks.checkInitialized(state.extractorOutput)
        when (id)
        {
            160 ->
            {
                // Clears per-group state, so each group starts with no reference flag and no
                // discard padding.
                state.blockHasReferenceBlock = false
                state.blockDiscardPadding = 0L
            }

            174 ->
            {
                // A new TrackInfo with default values replaces currentTrack. Later integer and
                // binary elements overwrite fields of this object until the next track starts.
                val track = TrackInfo()
                track.width = -1
                track.height = -1
                track.bitsPerChannel = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.projectionPoseYaw = 0.0f
                track.projectionPosePitch = 0.0f
                track.projectionPoseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.hasColorInfo = false
                track.colorSpace = -1
                track.colorTransfer = -1
                track.colorRange = -1
                track.maxContentLuminance = 1000
                track.maxFrameAverageLuminance = 200
                track.primaryRChromaticityX = -1.0f
                track.primaryRChromaticityY = -1.0f
                track.primaryGChromaticityX = -1.0f
                track.primaryGChromaticityY = -1.0f
                track.primaryBChromaticityX = -1.0f
                track.primaryBChromaticityY = -1.0f
                track.whitePointChromaticityX = -1.0f
                track.whitePointChromaticityY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                track.channelCount = 1
                track.audioBitDepth = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.flagDefault = true
                track.language = "eng"
                state.currentTrack = track
            }

            // Allows the next cluster position element to be recorded for the new cue point.
            187 -> state.seenCuePosition = false
            19899 ->
            {
                // Both seek entry fields are reset to -1 until their id and position elements
                // arrive.
                state.seekEntryId = -1
                state.seekEntryPosition = -1L
            }

            20533 ->
            {
                state.requireTrack(id)
                state.currentTrack.hasContentEncryption = true
            }

            21968 ->
            {
                state.requireTrack(id)
                state.currentTrack.hasColorInfo = true
            }

            408125543 ->
            {
                val current = state.segmentContentPosition
                // A second segment at a different position is rejected; the same position seen
                // again is accepted.
                if (current != -1L && current != position)
                {
                    throw MalformedContentException.of(null, "Multiple Segment elements not supported")
                }
                state.segmentContentPosition = position
                state.segmentContentSize = length
            }

            475249515 ->
            {
                // Fresh lists for cue times and cluster positions; readIntegerElement appends to
                // them.
                state.cueTimesUs = fn(1, false)
                state.cueClusterPositions = fn(1, false)
            }

            // At most one seek map is sent. If cues can be sought and their position is known,
            // seekForCues is set instead and the map is left for later.
            524531317 -> if (!state.sentSeekMap)
            {
                if (state.seekForCuesEnabled && state.cuesContentPosition != -1L)
                {
                    state.seekForCues = true
                }
                else
                {
                    state.extractorOutput.seekMap(FixedDurationSeekMap(state.durationUs))
                    state.sentSeekMap = true
                }
            }
        }
    }

    override fun visitClass(descriptor: ClassNode, data: Any?): Any? = null

    fun toRealmString(value: String?): realm_value_t
    {
        val result = realm_value_t()
        result.g(if (value == null) 0 else 3)
        if (value != null)
        {
            realmcJNI.realm_value_t_string_set(result.a, result, value)
        }
        (delegate as TrackedValues).items.add(result)
        return result
    }

    override fun withKind(kind: Int): NodeBuilder
    {
        // The kind is passed with its name to G2_2.o before this is returned; it is not stored.
        G2_2.o(kind, "kind")
        return this
    }

    fun toRealmTimestamp(value: B_2?): realm_value_t
    {
        val result = realm_value_t()
        result.g(if (value == null) 0 else 5)
        if (value != null)
        {
            // Seconds and nanoseconds come from the value's a and b and are written into a new
            // native timestamp.
            val timestamp = realm_timestamp_t(realmcJNI.new_realm_timestamp_t(), true)
            val seconds = value.a()
            realmcJNI.realm_timestamp_t_seconds_set(timestamp.a, timestamp, seconds)
            val nanoseconds = value.b()
            realmcJNI.realm_timestamp_t_nanoseconds_set(timestamp.a, timestamp, nanoseconds)
            realmcJNI.realm_value_t_timestamp_set(result.a, result, timestamp.a, timestamp)
        }
        return result
    }

    override fun lock()
    {
        (delegate as Lock).lock()
    }

    override fun shouldSkip(message: MenuModel): Boolean
    {
        val presenter = delegate as MenuPresenterImpl
        // The presenter's own root menu is never skipped; only submenus are passed to the
        // callback.
        if (message === presenter.menu)
        {
            return false
        }
        (message as SubMenuModel).item!!
        val callback = presenter.callback
        // With no callback, false is returned.
        return callback?.shouldSkip(message) ?: false
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int = (readShort().toInt() shl 8) or readShort().toInt()

    override fun asRoot(): NodeBuilder = this

    override fun onPostMessage(
        view: WebView?,
        message: InvocationHandler?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler?,
    )
    {
        // The raw handler is wrapped so its ports and payload can be read through the boundary
        // interface.
        val wmbi = BoundaryProxies.wrap(
            WebMessageBoundaryInterface::class.java, message
        ) as WebMessageBoundaryInterface
        val ports = wmbi.getPorts()
        val portAdapters = arrayOfNulls<ProxyAdapter>(ports.size)
        for (i in ports.indices)
        {
            val port = ports[i]
            // Each port gets its own kind-17 adapter, which starts with a null delegate and then
            // receives the wrapped port.
            val portAdapter = ProxyAdapter(17)
            portAdapter.delegate = BoundaryProxies.wrap(
                WebMessagePortBoundaryInterface::class.java, port
            ) as WebMessagePortBoundaryInterface
            portAdapters[i] = portAdapter
        }
        val data: MessageData?
        if (WebFeatures.messagePayload.isSupported())
        {
            val wmpbi = BoundaryProxies.wrap(
                WebMessagePayloadBoundaryInterface::class.java, wmbi.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface
            // With payload support, type 0 is read as a string and type 1 as an array buffer; any
            // other type gives null data, and the message is then dropped.
            val type = wmpbi.getType()
            data = if (type != 0)
            {
                if (type != 1)
                {
                    null
                }
                else
                {
                    MessageData(wmpbi.getAsArrayBuffer(), portAdapters)
                }
            }
            else
            {
                MessageData(wmpbi.getAsString(), portAdapters)
            }
        }
        else
        {
            // Without payload support, the plain data of the message is used.
            data = MessageData(wmbi.getData(), portAdapters)
        }

        if (data != null)
        {
            val jrpbi = BoundaryProxies.wrap(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as JsReplyProxyBoundaryInterface
            // The reply proxy comes from getOrCreatePeer, given a ReplyProxyFactory over the same
            // boundary object.
            val orCreatePeer = jrpbi.getOrCreatePeer(ReplyProxyFactory(jrpbi, 0)) as ReplyProxy
            (delegate as MessageListener).onPostMessage(view, data, sourceOrigin, isMainFrame, orCreatePeer)
        }
    }

    override fun onMenuItem(message: MenuModel, item: MenuItem): Boolean
    {
        // Returns false when no listener is set, and otherwise the result of the click handler.
        val listener = (delegate as ActionMenuView).i0
        return listener != null && (listener as MenuClickBridge).host.clickListener.handle()
    }

    override fun visitField(descriptor: FieldNode, data: Any?): Any?
    {
        return newDescriptorValue(descriptor, data)
    }

    override fun withContainer(owner: OwnerNode): NodeBuilder = this

    override fun visitProperty(descriptor: PropertyAccessorNode, data: Any?): Any?
    {
        return newDescriptorValue(descriptor, data)
    }

    override fun withType(type: TypeRef): NodeBuilder = this

    override fun toString(): String = when (kind)
    {
        // Kinds 20 and 21 add the fragment delegate to the default string; a null delegate prints
        // as null.
        20 -> super.toString() + "{fragment=" + (delegate as LifecycleFragment?) + "}"
        21 -> super.toString() + "{fragment=" + (delegate as SupportLifecycleFragment?) + "}"
        else -> super.toString()
    }

    override fun asNullable(): NodeBuilder = this

    override fun unlock()
    {
        (delegate as Lock).unlock()
    }

    override fun asSelfReceiver(): NodeBuilder = this

    override fun notifyRemoved(message: MenuModel)
    {
        // Forwards only when the view has a callback set.
        val callback = (delegate as ActionMenuView).d0
        if (callback != null)
        {
            callback.notifyRemoved(message)
        }
    }

    override fun withVisibilityOf(node: ParameterNode): NodeBuilder = this

    override fun postDelayed(message: MenuModel, token: MenuItemModel)
    {
        val popup = delegate as CascadingPopup
        val handler: Handler = popup.handler
        // Clears every pending callback, for all menus, before scheduling the new one.
        handler.removeCallbacksAndMessages(null)
        val list = popup.showingMenus
        val size = list.size
        var index = 0
        while (true)
        {
            if (index >= size)
            {
                index = -1
                break
            }
            // Menus are matched by identity. A menu that is not showing leaves index -1 and
            // nothing is posted.
            if (message === (list[index] as MenuInfo).menu)
            {
                break
            }
            index++
        }
        if (index == -1)
        {
            return
        }
        index++
        val next = if (index < list.size) list[index] as MenuInfo else null
        val task = DelayedRunnable(this, next, token, message, 10)
        // The task runs 200 ms from now and is tagged with the menu, so cancelAll for that menu
        // removes it.
        val time = SystemClock.uptimeMillis() + 200L
        popup.handler.postAtTime(task, message, time)
    }

    override fun asSelfSource(): NodeBuilder = this

    override fun zza(e: Throwable)
    {
        // Each failure is passed on as a new zy object built from its message.
        val target: ID = delegate as hj
        val message = e.message
        // f1 is called while holding the delegate's monitor, and zzb below does the same.
        synchronized(target) {
            target.f1(zy(message, 10))
        }
    }

    override fun zzb(any: Any?)
    {
        val target: ID = delegate as hj
        val loaded = any as LoadedAd?
        synchronized(target) {
            // A null result is passed on as it is, inside a new u4_2 object.
            target.f1(u4_2(loaded, 27))
        }
    }
}
