/*
 * Holds the lambdas that plugin setup, navigation, permission, TLS, socket, grid layout and
 * inspector code pass around, as one function class whose `caseIndex` picks what `invoke` does
 * with its argument. Each case casts the argument and the two captured values to the types it
 * needs. It then configures a receiver, chains callbacks, completes a future or builds a layout
 * list. Most cases return Unit, while the effect and grid cases return a dispose result or a list.
 * A wrong `caseIndex` or wrongly typed captured values fail with a ClassCastException only when
 * `invoke` runs.
 */
package app.http.plugins

import android.os.CancellationSignal

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.InspectorInfo
import androidx.lifecycle.LifecycleOwner

import async.DeferredValue
import async.JobHandle

import builders.RequestSpec

import futures.FutureCompleter

import handlers.HandlerDispatcher

import http.HeaderList
import http.HeaderListBuilder
import http.UrlParsing

import lazygrid.ItemSpan
import lazygrid.SlotConstraints
import lazygrid.SpanLayoutProvider

import navhost.DisposeAction
import navhost.EmptyDisposeResult
import navhost.HostNavigator

import navigation.BackStackEntry
import navigation.HostRouter
import navigation.NavNode
import navigation.NavNodeGraph
import navigation.NavOptionsSpec
import navigation.PopUpToSpec
import navigation.Router
import navigation.StartNodeStep

import navtree.NavNodeTree

import pairs.ValuePair

import permissions.LauncherDisposer
import permissions.PermissionTracker

import requests.RequestData

import seq.SequenceOps

import sockets.SocketEndpoint

import tls.TlsSettingsBuilder

import tvsurface.SurfaceBorder
import tvsurface.SurfaceGlow

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.ArrayList
import java.util.concurrent.CancellationException

import javax.net.ssl.X509TrustManager

// One Function1 whose behaviour is chosen by caseIndex; the meaning of the captured values depends on the case.
class ConfigureChain(
    val caseIndex: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?,
) : (Any?) -> Any? {

    /**
     * Takes the second captured value before the first and forwards both to the primary
     * constructor in field order.
     */
    constructor(caseIndex: Int, capturedSecond: Any?, capturedFirst: (Any?) -> Any?) :
        this(caseIndex, capturedFirst, capturedSecond)

    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Chains configuration blocks: the earlier block, if any, runs before the new one on the
        // same receiver. Installing A and then B for one key gives chain(0, chain(0, null, A), B),
        // which runs A and then B.
        0 -> {
            val previous = capturedFirst as ((Any?) -> Any?)?
            previous?.invoke(p1)
            (capturedSecond as (Any?) -> Any?).invoke(p1)
            Unit
        }
        1 -> {
            val receiver = p1 as HeaderListBuilder
            // The captured headers are appended first, so they come before the request's own
            // headers in the builder.
            receiver.appendAll(capturedFirst as HeaderList)
            receiver.appendAll((capturedSecond as RequestData).headers())
            Unit
        }
        2 -> {
            val receiver = p1 as NavOptionsSpec
            val anim = receiver.animOptions
            anim.enterAnim = 0
            anim.exitAnim = 0
            anim.popEnterAnim = -1
            anim.popExitAnim = -1
            val baseline = capturedFirst as NavNode
            // The pop-up rule applies only when the baseline node is a graph; for any other node
            // only the animation values are set.
            if (baseline is NavNodeGraph) {
                val router = capturedSecond as Router
                // Pop up to the graph's start node unless the current entry's parent is already in the hierarchy.
                if (NavNodeTree.hierarchy(baseline).none {
                        it == (router.backStack.lastEntry() as BackStackEntry?)?.destination?.parent
                    }
                ) {
                    // The target is the last node of the sequence that StartNodeStep generates
                    // from the router's current graph.
                    receiver.popUpToId =
                        (SequenceOps.last(SequenceOps.generate(router.currentGraph(), StartNodeStep.INSTANCE)) as NavNode).id
                    receiver.inclusive = false
                    val order = PopUpToSpec().apply { saveState = true }
                    receiver.inclusive = order.inclusive
                    receiver.saveState = order.saveState
                }
            }
            Unit
        }
        3 -> {
            val receiver = p1 as DisposableEffectScope
            val lco = capturedFirst as HostRouter
            val owner = capturedSecond as LifecycleOwner
            // The observer moves only when the owner changes; it is removed from the old lifecycle
            // first so it is never registered on two lifecycles at once.
            if (owner != lco.lifecycleOwner) {
                lco.lifecycleOwner?.lifecycle?.removeObserver(lco.lifecycleObserver)
                lco.lifecycleOwner = owner
                owner.lifecycle.addObserver(lco.lifecycleObserver)
            }
            // Nothing is registered for disposal; the work happens on entry.
            EmptyDisposeResult()
        }
        4 -> {
            p1 as DisposableEffectScope
            // Does nothing on entry and returns the dispose result built from the captured state
            // and navigator.
            DisposeAction(1, capturedFirst as State<*>, capturedSecond as HostNavigator)
        }
        5 -> {
            val make = p1 as Boolean
            (capturedSecond as MutableState<Boolean>).value = make
            if (make) (capturedFirst as () -> Unit)()
            Unit
        }
        6 -> {
            val request = p1 as RequestSpec
            val urlString = capturedSecond as String
            // The URL string is parsed into the request first, so the configure block that follows
            // sees the parsed URL and can override parts of it.
            UrlParsing.applyTo(request.url, urlString)
            (capturedFirst as (Any?) -> Any?).invoke(request)
            Unit
        }
        7 -> {
            // Completion handler that mirrors the outcome into the completer's future: a null
            // cause sets the deferred's value, a CancellationException cancels the future, and any
            // other throwable becomes its exception.
            val cause = p1 as Throwable?
            val completer = capturedFirst as FutureCompleter
            if (cause != null) {
                if (cause is CancellationException) {
                    // The flag is set on every path, even when the future is already gone. The
                    // completer's references are cleared only when the delegate accepts the
                    // outcome, so a second completion finds `future` null and changes nothing.
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.cancel(true)) { completer.tag = null; completer.future = null; completer.cancellationFuture = null }
                } else {
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.setException(cause)) { completer.tag = null; completer.future = null; completer.cancellationFuture = null }
                }
            } else {
                val value = (capturedSecond as DeferredValue).completedValue()
                completer.attemptedSetting = true
                val future = completer.future
                if (future != null && future.delegate.set(value)) { completer.tag = null; completer.future = null; completer.cancellationFuture = null }
            }
            Unit
        }
        8 -> {
            val buffer = p1 as ByteBuffer
            // The channel reports the number of bytes read, or -1 at end of stream, and that count
            // is stored in the captured holder for the caller.
            val read = (capturedSecond as ReadableByteChannel).read(buffer)
            (capturedFirst as kotlin.jvm.internal.G_2).x = read
            Unit
        }
        9 -> {
            // The cause is ignored; any completion cancels the signal, if one exists, and then the
            // job.
            p1 as Throwable?
            (capturedFirst as CancellationSignal?)?.cancel()
            (capturedSecond as JobHandle).cancel(null)
            Unit
        }
        10 -> {
            // Gives one grid line as pairs of item index and slot constraints. Item indices count
            // up from the line's first item, and each item starts where the previous span ended.
            // For example, first item 6 with spans 2, 1 and 3 gives (6, slots 0–1), (7, slot 2)
            // and (8, slots 3–5).
            val lineIndex = (p1 as Number).toInt()
            val line = (capturedFirst as SpanLayoutProvider).lineConfiguration(lineIndex)
            val spans = line.spans
            val list = ArrayList<Any?>(spans.size)
            var itemIndex = line.firstItemIndex
            var startSlot = 0
            for (i in 0 until spans.size) {
                val span = (spans[i] as ItemSpan).packedValue.toInt()
                val constraints = (capturedSecond as SlotConstraints).constraintsFor(startSlot, span)
                list.add(ValuePair(itemIndex, constraints))
                itemIndex++
                startSlot += span
            }
            list
        }
        11 -> {
            val receiver = p1 as InspectorInfo
            // Names the modifier and records its shape and border for inspection tooling.
            receiver.name = "tvSurfaceBorder"
            receiver.properties["shape"] = capturedFirst as Shape
            receiver.properties["border"] = capturedSecond as SurfaceBorder
            Unit
        }
        12 -> {
            val receiver = p1 as InspectorInfo
            // Same as the border case, but records the glow instead of a border.
            receiver.name = "tvSurfaceGlow"
            receiver.properties["shape"] = capturedFirst as Shape
            receiver.properties["glow"] = capturedSecond as SurfaceGlow
            Unit
        }
        13 -> {
            val receiver = p1 as TlsSettingsBuilder
            // Copies TLS settings from an existing engine configuration into the new builder.
            val old = (capturedFirst as io.ktor.client.engine.cio.o_2).J
            receiver.certificates.addAll(old.b.certificates)
            receiver.random = old.b.random
            receiver.cipherSuites = old.b.cipherSuites
            receiver.serverName = old.b.serverName
            val oldTrustManager = old.b.trustManager
            if (oldTrustManager != null) {
                // Any trust manager other than an X509TrustManager throws an
                // IllegalStateException. By then the certificates, random, cipher suites and
                // server name are already copied, but the trust manager is not.
                if (oldTrustManager !is X509TrustManager) {
                    error("Failed to set [trustManager]: $oldTrustManager. Only [X509TrustManager] supported.")
                }
            }
            receiver.trustManager = oldTrustManager
            // The endpoint's host name is used only when the copied configuration had no server
            // name.
            receiver.serverName = receiver.serverName ?: (capturedSecond as SocketEndpoint).address.hostName
            Unit
        }
        14 -> {
            p1 as DisposableEffectScope
            val launcher = capturedSecond as ManagedActivityResultLauncher<*, *>
            val host = capturedFirst as PermissionTracker
            // The launcher is stored on entry, and the returned disposer is what runs when the
            // effect leaves.
            host.launcher = launcher
            LauncherDisposer(host)
        }
        15 -> {
            val grant = p1 as Boolean
            val host = capturedSecond as PermissionTracker
            // The status is refreshed before the grant result is forwarded, so the callback sees
            // the updated status.
            host.status.value = host.currentStatus()
            (capturedFirst as (Any?) -> Any?).invoke(grant)
            Unit
        }
        else -> {
            // Any index not matched above, including negatives, lands here. On completion, with
            // the cause ignored, the pending runnable is removed from the dispatcher's handler.
            p1 as Throwable?
            (capturedFirst as HandlerDispatcher).handler.removeCallbacks(capturedSecond as Runnable)
            Unit
        }
    }
}
