/*
 * Bundles a family of small adapters into one class whose integer kind, fixed at construction,
 * selects what each interface method does. The largest path converts media objects to and from
 * Bundles. Kinds 23, 24 and the default branch write TrackInfo, MediaItem and PlaybackState into
 * Bundles, while kinds 25, 26 and 27 read MediaItem, MediaMetadata and Playlist back. Kind 27
 * reuses a kind-26 instance for each nested metadata Bundle. Other methods answer environment
 * questions from a Context, pick executors or a database component from a DependencyContainer,
 * build module arrays and match five-integer tags, and filter, isIncluded and toSnakeCase ignore
 * kind and delegate to shared helpers.
 */
package androidx.compose.ui.text

import A3.Identifiable
import G5.DataEntry
import H4.MediaItemBuilder
import Q4.Initializer
import Q4.InitializerStep
import V0.Module
import V0.ModuleFactory
import Y4.Component
import Z4.EmptyList
import Z4.FixedList
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import b1.StreamModule
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.database.DatabaseRegistrar
import com.google.firebase.messaging.o_2
import ea.ArrayUtils
import j8.NamedMember
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ScheduledExecutorService
import m5.DependencyContainer
import m5.Registrar
import n5.MainThreadExecutor
import o6.PatternHolder
import p1.FlaggedModule
import p1.Parcelable2
import q0.ArtworkData
import q0.MediaItem
import q0.MediaMetadata
import q0.MediaMetadataBuilder
import q0.PictureData
import q0.PlaybackState
import q0.Playlist
import q0.PlaylistHeader
import q0.Rating
import q0.SeekInfo
import q0.TrackInfo
import q0.UriUtils
import q1.FileModule
import s1.ParserFactory
import t0.BundleUtils
import w5.Callback
import z5.Event
import z5.EventHandler

// Every member picks its behaviour from kind.
class a_2(@JvmField val kind: Int) : TextInclusionStrategy, VisualTransformation, ModuleFactory, Initializer, Callback, Identifiable, EventHandler, Registrar, Component {

    /**
     * Dispatches on kind to serialize or deserialize. Any kind without its own branch falls to the
     * PlaybackState encoder, so such a kind given a non-PlaybackState argument throws
     * ClassCastException at the cast.
     */
    override fun convert(o: Any?): Any? {
        return when (kind) {
            7 -> {
                val entry = o as DataEntry
                val out = ByteArrayOutputStream()
                // Writes the entry through o_2.a.k into an in-memory stream. An IOException is
                // caught, so the caller receives whatever bytes were written before it.
                try { o_2.a.k(entry, out) } catch (e: IOException) {}
                out.toByteArray()
            }
            // Kind 21 only casts, returning the same object it was given.
            21 -> o as Parcelable2
            23 -> {
                val info = o as TrackInfo
                val b = Bundle()
                // Zero fields are left out of the Bundle, so a reader using a default of 0 sees
                // the same value.
                if (info.x != 0) b.putInt(TrackInfo.I, info.x)
                if (info.y != 0) b.putInt(TrackInfo.J, info.y)
                if (info.H != 0) b.putInt(TrackInfo.K, info.H)
                b
            }
            24 -> {
                val item = o as MediaItem
                val b = Bundle()
                // The parcelable under MediaItem.h is always written, matching the kind 25 reader,
                // which asserts it non-null.
                b.putParcelable(MediaItem.h, item.a)
                item.b?.let { b.putString(MediaItem.i, it) }
                item.c?.let { b.putString(MediaItem.j, it) }
                if (item.d != 0) b.putInt(MediaItem.k, item.d)
                if (item.e != 0) b.putInt(MediaItem.l, item.e)
                item.f?.let { b.putString(MediaItem.m, it) }
                item.g?.let { b.putString(MediaItem.n, it) }
                b
            }
            25 -> {
                val b = o as Bundle
                // A Bundle lacking this key throws NullPointerException here.
                val uri = b.getParcelable<Uri>(MediaItem.h)!!
                val builder = MediaItemBuilder()
                builder.f = uri
                builder.b = UriUtils.o(b.getString(MediaItem.i))
                builder.d = b.getString(MediaItem.j)
                // Missing int keys read back as 0, mirroring the writer, which omits zeros.
                builder.a = b.getInt(MediaItem.k, 0)
                builder.c = b.getInt(MediaItem.l, 0)
                builder.e = b.getString(MediaItem.m)
                builder.g = b.getString(MediaItem.n)
                MediaItem(builder)
            }
            26 -> {
                val b = o as Bundle?
                val mb = MediaMetadataBuilder()
                val defaults = MediaMetadata.N
                if (b != null) {
                    // A Bundle needs a class loader that can see the app's Parcelable classes
                    // before getParcelable can unparcel types such as ArtworkData and PictureData.
                    b.classLoader = BundleUtils::class.java.classLoader
                }
                // Each absent key falls back to a field of MediaMetadata.N. Builder and default
                // field names do not always line up (mb.j takes defaults.k, mb.k takes
                // defaults.l), so keep these pairings when editing.
                mb.a = b!!.getString(MediaMetadata.O) ?: defaults.a
                mb.b = b.getString(MediaMetadata.P) ?: defaults.b
                val parsed = b.getParcelableArrayList<Bundle>(MediaMetadata.u0)
                // A missing rating list becomes EmptyList.J. Otherwise each nested Bundle becomes
                // a Rating, and the !! makes its second string required.
                val ratings = if (parsed == null) EmptyList.J else {
                    val builder = FixedList.r()
                    for (i in parsed.indices) {
                        val rb = parsed[i]
                        builder.a(Rating(rb.getString(Rating.c), rb.getString(Rating.d)!!))
                    }
                    builder.o()
                }
                mb.c = FixedList.t(ratings)
                mb.d = b.getString(MediaMetadata.Q) ?: defaults.d
                mb.e = b.getInt(MediaMetadata.R, defaults.e)
                mb.f = b.getInt(MediaMetadata.S, defaults.f)
                mb.g = b.getInt(MediaMetadata.v0, defaults.g)
                mb.h = b.getInt(MediaMetadata.T, defaults.h)
                mb.i = b.getInt(MediaMetadata.U, defaults.i)
                mb.j = b.getString(MediaMetadata.V) ?: defaults.k
                mb.k = b.getParcelable<ArtworkData>(MediaMetadata.W) ?: defaults.l
                mb.m = UriUtils.o(b.getString(MediaMetadata.X) ?: defaults.n)
                mb.n = UriUtils.o(b.getString(MediaMetadata.Y) ?: defaults.o)
                mb.o = b.getInt(MediaMetadata.Z, defaults.p)
                // Byte arrays are stored under indexed keys; the first missing index ends the list.
                val pictures = ArrayList<ByteArray>()
                var j = 0
                while (true) {
                    // The index is written in base 36, so j = 10 builds the suffix "a" and j = 36
                    // builds "10". Keys must run without gaps from 0, because the first missing
                    // one stops the scan.
                    val data = b.getByteArray("${MediaMetadata.a0}_${j.toString(36)}") ?: break
                    pictures.add(data)
                    j++
                }
                mb.q = pictures
                mb.r = b.getParcelable<PictureData>(MediaMetadata.b0)
                mb.s = b.getLong(MediaMetadata.c0, defaults.t)
                mb.t = b.getInt(MediaMetadata.d0, defaults.width)
                mb.u = b.getInt(MediaMetadata.e0, defaults.v)
                mb.v = b.getFloat(MediaMetadata.f0, defaults.w)
                mb.w = b.getInt(MediaMetadata.g0, defaults.x)
                mb.x = b.getFloat(MediaMetadata.h0, defaults.y)
                mb.y = b.getByteArray(MediaMetadata.i0)
                mb.z = b.getInt(MediaMetadata.j0, defaults.A)
                val seekBundle = b.getBundle(MediaMetadata.k0)
                // SeekInfo is set only when its nested Bundle exists, and inside that Bundle each
                // missing int reads as -1.
                if (seekBundle != null) {
                    mb.A = SeekInfo(
                        seekBundle.getInt(SeekInfo.i, -1),
                        seekBundle.getInt(SeekInfo.j, -1),
                        seekBundle.getInt(SeekInfo.k, -1),
                        seekBundle.getInt(SeekInfo.m, -1),
                        seekBundle.getInt(SeekInfo.n, -1),
                        seekBundle.getByteArray(SeekInfo.l)
                    )
                }
                mb.B = b.getInt(MediaMetadata.l0, defaults.C)
                mb.C = b.getInt(MediaMetadata.m0, defaults.D)
                mb.D = b.getInt(MediaMetadata.n0, defaults.E)
                mb.E = b.getInt(MediaMetadata.o0, defaults.F)
                mb.F = b.getInt(MediaMetadata.p0, defaults.G)
                mb.G = b.getInt(MediaMetadata.KEY_ACCESSIBILITY_CHANNEL, defaults.H)
                mb.I = b.getInt(MediaMetadata.s0, defaults.J)
                mb.J = b.getInt(MediaMetadata.KEY_VERTICAL_TILE_COUNT, defaults.K)
                mb.K = b.getInt(MediaMetadata.r0, defaults.L)
                MediaMetadata(mb)
            }
            27 -> {
                val b = o as Bundle
                // The playlist header lives in a nested Bundle that must be present.
                val inner = b.getBundle(Playlist.c)!!
                val metas = inner.getParcelableArrayList<Bundle>(PlaylistHeader.f)
                val metaList = if (metas == null) EmptyList.J
                else BundleUtils.q(a_2(26), metas)
                val hb = PlaylistHeader(
                    inner.getString(PlaylistHeader.g, ""),
                    metaList.toArray(arrayOfNulls<MediaMetadata>(0))
                )
                // The int array is required, and a missing one throws here.
                val weights = b.getIntArray(Playlist.d)!!
                Playlist(hb, ArrayUtils.d(weights))
            }
            else -> {
                // The default branch encodes a PlaybackState under four keys: a nested Bundle, an
                // int array, a boolean array and a flag.
                val state = o as PlaybackState
                val b = Bundle()
                b.putBundle(PlaybackState.f, state.b.e())
                b.putIntArray(PlaybackState.g, state.d)
                b.putBooleanArray(PlaybackState.h, state.e)
                b.putBoolean(PlaybackState.i, state.c)
                b
            }
        }
    }

    /**
     * For kind 12 nothing matches. Otherwise the result is true when i2 to i4 equal one of the two
     * fixed triples and either i5 equals that triple's closing value or i1 is 2. For example, (2,
     * 67, 79, 77, 0) matches through i1, while (1, 67, 79, 77, 0) does not.
     */
    override fun matchesTag(i1: Int, i2: Int, i3: Int, i4: Int, i5: Int): Boolean {
        return when (kind) {
            12 -> false
            else -> {
                (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i1 == 2)) ||
                (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i1 == 2))
            }
        }
    }

    override fun describeEnvironment(context: Context): String {
        return when (kind) {
            // A null applicationInfo yields an empty string rather than null.
            8 -> context.applicationInfo?.targetSdkVersion?.toString() ?: ""
            9 -> context.applicationInfo?.minSdkVersion?.toString() ?: ""
            10 -> {
                val sdk = Build.VERSION.SDK_INT
                val pm = context.packageManager
                // Features are tested in order and the first hit wins, so a device reporting both
                // television and watch returns "tv". The embedded check runs only on API 26 or
                // later.
                when {
                    pm.hasSystemFeature("android.hardware.type.television") -> "tv"
                    pm.hasSystemFeature("android.hardware.type.watch") -> "watch"
                    pm.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                    sdk >= 26 && pm.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                    else -> ""
                }
            }
            else -> {
                // With no recorded installer the result is empty. Otherwise the package name is
                // passed through FirebaseCommonRegistrar.a.
                val installer = context.packageManager.getInstallerPackageName(context.packageName)
                if (installer != null) FirebaseCommonRegistrar.a(installer) else ""
            }
        }
    }

    /**
     * Kinds 14, 15 and 16 read ExecutorsRegistrar fields a, c and b in that order, casting each to
     * ScheduledExecutorService. Every kind other than 14 to 17 builds through DatabaseRegistrar.a
     * with the container.
     */
    override fun create(r: DependencyContainer): Any? {
        return when (kind) {
            14 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            15 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            16 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            17 -> MainThreadExecutor.INSTANCE
            else -> DatabaseRegistrar.a(r)
        }
    }

    override fun handle(b: Event) {
    }

    fun toSnakeCase(method: NamedMember): String {
        // Each match of PatternHolder.a.x is replaced by its two groups joined with an underscore.
        // The whole name is then lowercased with Locale.ROOT, so the result does not vary with the
        // device language.
        return PatternHolder.a.x.matcher(method.name).replaceAll("$1_$2").lowercase(Locale.ROOT)
    }

    /**
     * Ignores kind and delegates the whole transformation.
     */
    override fun filter(string: AnnotatedString): TransformedText {
        return VisualTransformation.Companion.a(string)
    }

    /**
     * Each call builds a new one-element array, and kind 22 supplies FlaggedModule with 16 and
     * ParserFactory.E.
     */
    override fun createInitializers(): Array<Module> {
        return when (kind) {
            3 -> arrayOf<Module>(StreamModule())
            22 -> arrayOf<Module>(FlaggedModule(16, ParserFactory.E))
            else -> arrayOf<Module>(FileModule())
        }
    }

    /**
     * Returns 403 for kind 4 and -1 otherwise, without reading the step.
     */
    override fun then(i: InitializerStep): Any {
        return when (kind) {
            4 -> 403
            else -> -1
        }
    }

    /**
     * Ignores kind and delegates to the shared strategy.
     */
    override fun isIncluded(rect: Rect, rect1: Rect): Boolean {
        return TextInclusionStrategy.Companion.b(rect, rect1)
    }
}
