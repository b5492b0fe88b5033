/*
 * Runs one small task picked by kind, casting target and argument to the types that branch
 * expects, so a mismatched pair fails with a cast error at run time. Most branches forward the
 * argument to a callback, or report it as an analytics or listener event. Others settle a future
 * or result source, swap surfaces, or update shared provider state under a lock. Kinds 0 through
 * 28 each have a branch, and any other kind is treated as a ThreadConfig task.
 */
package app.tasks

import app.analytics.ExceptionEventAction
import app.analytics.StringEventAction
import app.artwork.ArtworkLoader
import app.async.TaskResultSource
import app.common.Holder
import app.concurrent.ResultFuture
import app.concurrent.SettableResult
import app.drm.SessionReference
import app.events.ListenerEvent
import app.extractor.SeekMap
import app.extractor.UnseekableMap
import app.fonts.FontCallback
import app.inject.OptionalProvider
import app.inject.SetProvider
import app.inject.provider.ValueProvider
import app.media.MediaFormat
import app.media.SizeInfo
import app.media.util.MediaDebug
import app.media.util.MediaUtil
import app.player.PlayerSurfaceListener
import app.playlist.PlaylistCallback
import app.playlist.PlaylistInfo
import app.playlist.PlaylistLoader
import app.playlist.tracking.PlaylistBundle
import app.profile.AsyncHandlers
import app.profile.ProfileInstallTask
import app.source.ProgressiveSource
import app.threads.ThreadConfig
import app.util.dispatch.ControllerCallback
import app.util.dispatch.ControllerRecord
import app.util.dispatch.MediaSessionCore
import app.util.dispatch.PlayerListener
import app.util.dispatch.PlayerWrapper
import app.util.dispatch.SessionResult
import app.util.dispatch.SessionStub
import app.video.SurfaceTextureView
import app.work.WorkStateException
import app.work.log.WorkLogTags

import app.measurement.IntentHandler

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.os.RemoteException
import android.os.ResultReceiver
import android.os.StrictMode
import android.view.Surface

import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.z
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.G2_2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.n_2

import java.util.Random
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/**
 * Runnable that performs one of several small tasks, chosen by [kind], on [target] with [argument].
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Builds a kind 5 task that runs runnable with the session as target; record is not stored.
     */
    constructor(session: MediaSessionCore, record: ControllerRecord, runnable: Runnable) : this(
        5,
        session,
        runnable,
    )

    override fun run() {
        when (kind) {
            // Reports the string argument to the analytics collector as event 1012, stamped with
            // the collector's current event time.
            0 -> {
                val dispatcher = target as EventDispatcher
                // Static read kept so the class is initialized.
                MediaUtil.level
                val collector = dispatcher.listener.player.analyticsCollector
                val eventTime = collector.currentEventTime()
                collector.sendEvent(
                    eventTime,
                    1012,
                    StringEventAction(
                        eventTime,
                        argument as String,
                        1,
                    ),
                )
            }
            // The holder's value must be a MediaRenderer. The payload is posted to the
            // dispatcher's handler, and it is silently dropped when that handler is null.
            1 -> {
                val renderer = (target as Holder).value as MediaRenderer
                val dispatcher = renderer.eventDispatcher
                val handler: Handler? = dispatcher.handler
                if (handler != null) {
                    handler.post(EventDispatchTask(dispatcher, argument as EventPayload, 1))
                }
            }
            // Holding worker.K makes the check of L and the update of M one step for any other
            // code that locks K. When L is set, M fails with WorkStateException instead of
            // following innerFuture.
            2 -> {
                val worker = target as ConstraintTrackingWorker
                val innerFuture = argument as ResultFuture
                synchronized(worker.K) {
                    if (worker.L) {
                        val future = worker.M
                        WorkLogTags.tag
                        future.setException(WorkStateException())
                    } else {
                        worker.M.setFuture(innerFuture)
                    }
                }
            }
            // A session is acquired only while the manager's prepareCount is nonzero and the
            // reference is not released. A null playbackLooper then throws through !!. On success
            // the reference keeps the session and is added to manager.references.
            3 -> {
                val reference = target as SessionReference
                val manager = reference.manager
                if (manager.prepareCount != 0 && !reference.released) {
                    val looper = manager.playbackLooper!!
                    reference.session = manager.acquireSession(
                        looper,
                        reference.dispatcher,
                        argument as MediaFormat,
                        false,
                    )
                    manager.references.add(reference)
                }
            }
            // Publishes the session's current flag through the settable result.
            4 -> {
                val flag = (target as MediaSessionCore).queryFlag()
                (argument as SettableResult).set(flag)
            }
            // target is only cast, which throws if it is not a MediaSessionCore; the argument runs
            // on the calling thread.
            5 -> {
                target as MediaSessionCore
                val runnable = argument as Runnable
                runnable.run()
            }
            // Installs the new player and registers its listener before the connections are told.
            // A RemoteException there is logged rather than rethrown, so the compat session is
            // still made active and the state and commands are refreshed.
            6 -> {
                val session = target as MediaSessionCore
                val host = session.host
                val player = argument as PlayerWrapper
                session.player = player
                val listener = PlayerListener(session, player)
                player.addListener(listener)
                session.playerListener = listener
                try {
                    host.connections.onPlayerChanged(0, player)
                } catch (e: RemoteException) {
                    MediaDebug.warn(
                        "MediaSessionImpl",
                        "Exception in using media1 API",
                        e,
                    )
                }
                val compatSession = host.compatSession
                compatSession.impl.session.setActive(true)
                val iterator = compatSession.callbacks.iterator()
                if (iterator.hasNext()) {
                    G2_2.s(iterator.next())
                    throw NullPointerException()
                }
                // State and commands are read from the new player only after the switch above.
                session.playerState = player.currentState()
                session.updateCommands(player.availableCommands())
            }
            // future.get() blocks until the command completes. Cancellation maps to result code 1,
            // and execution failure or interruption maps to -1, so the ResultReceiver always gets
            // a send, for example (1, extras) when cancelled. A null result fails the null check.
            7 -> {
                val future: Future<*> = target as ResultFuture
                var result: SessionResult
                try {
                    val sessionResult = future.get() as SessionResult?
                    MediaDebug.checkNotNull(sessionResult, "SessionResult must not be null")
                    result = sessionResult!!
                } catch (e: CancellationException) {
                    MediaDebug.logError(
                        "MediaSessionLegacyStub",
                        "Custom command cancelled",
                        e,
                    )
                    result = SessionResult(1)
                } catch (e: ExecutionException) {
                    MediaDebug.logError(
                        "MediaSessionLegacyStub",
                        "Custom command failed",
                        e,
                    )
                    result = SessionResult(-1)
                } catch (e: InterruptedException) {
                    MediaDebug.logError(
                        "MediaSessionLegacyStub",
                        "Custom command failed",
                        e,
                    )
                    result = SessionResult(-1)
                }
                val resultCode = result.resultCode
                val resultData = result.extras
                (argument as ResultReceiver).send(resultCode, resultData)
            }
            // The record is looked up by the callback's binder, and O is called only when C
            // returns one.
            8 -> {
                val stub = target as SessionStub
                val binder: IBinder = (argument as ControllerCallback).asBinder()
                val controllers = stub.controllers
                val record = controllers.C(binder)
                if (record != null) {
                    controllers.O(record)
                }
            }
            9 -> {
                val stub = target as SessionStub
                stub.controllers.y(argument as ControllerRecord)
            }
            // The bundle is keyed by the playlist's uri; an absent uri yields null and the cast to
            // PlaylistBundle fails.
            10 -> {
                val holder = (target as PlaylistLoader).trackerHolder
                val uri: Uri = (argument as PlaylistInfo).uri
                val bundle = (holder.value as PlaylistCallback).tracker.bundles.get(uri) as PlaylistBundle
                bundle.refresh(true)
            }
            // loadPending is cleared before loadPlaylist starts.
            11 -> {
                val bundle = target as PlaylistBundle
                bundle.loadPending = false
                bundle.loadPlaylist(argument as Uri)
            }
            12 -> {
                ArtworkLoader.deliver(target as ArtworkLoader, argument as Bitmap)
            }
            // Passing false to jobFinished tells the platform not to reschedule this job.
            13 -> {
                JobInfoSchedulerService.x
                val jobInfoSchedulerService = target as JobInfoSchedulerService
                jobInfoSchedulerService.jobFinished(argument as JobParameters, false)
            }
            14 -> {
                val callback = target as FontCallback
                val typeface = argument as Typeface
                callback.onFontRetrieved(typeface)
            }
            // Without headers the given seek map is used; with headers it is replaced by an
            // unseekable map. durationUs is still read from the given map in both cases. live
            // holds only when the length is unknown and the duration equals -9223372036854775807,
            // giving dataType 7 instead of 1. A prepared source notifies its listener, and an
            // unprepared one completes preparation.
            15 -> {
                val source = target as ProgressiveSource
                val headers = source.headers
                val seekMap = argument as SeekMap
                source.seekMap = if (headers == null) seekMap else UnseekableMap(
                    -9223372036854775807L,
                )
                source.durationUs = seekMap.durationUs()
                source.live =
                    (!source.lengthKnown && seekMap.durationUs() == -9223372036854775807L)
                source.dataType = if (source.live) 7 else 1
                if (source.prepared) {
                    source.listener.onSourceInfoRefreshed(
                        source.durationUs,
                        seekMap.isSeekable(),
                        source.live,
                    )
                } else {
                    source.completePreparation()
                }
            }
            // The size info is stored on the player before listeners receive it as event 25.
            16 -> {
                val dispatcher = target as EventDispatcher
                MediaUtil.level
                val player = dispatcher.listener.player
                val sizeInfo = argument as SizeInfo
                player.sizeInfo = sizeInfo
                val event = ListenerEvent(
                    sizeInfo,
                    7,
                )
                player.listeners.send(
                    25,
                    event,
                )
            }
            // Same path as kind 0, but it sends the exception argument as event 1030.
            17 -> {
                val dispatcher = target as EventDispatcher
                MediaUtil.level
                val collector = dispatcher.listener.player.analyticsCollector
                val eventTime = collector.currentEventTime()
                collector.sendEvent(
                    eventTime,
                    1030,
                    ExceptionEventAction(
                        eventTime,
                        argument as Exception,
                        0,
                    ),
                )
            }
            // Same path as kind 0 with event 1019, except that the action is built with 0 where
            // kind 0 uses 1.
            18 -> {
                val dispatcher = target as EventDispatcher
                MediaUtil.level
                val collector = dispatcher.listener.player.analyticsCollector
                val eventTime = collector.currentEventTime()
                collector.sendEvent(
                    eventTime,
                    1019,
                    StringEventAction(
                        eventTime,
                        argument as String,
                        0,
                    ),
                )
            }
            // On API 28 and later the main-looper handler is asynchronous. nextInt(1000) gives 0
            // to 999, so the install task runs 5000 to 5999 ms later, for example 5342 ms for a
            // draw of 342.
            19 -> {
                target as ProfileInstallerInitializer
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                val nextInt = Random().nextInt(
                    Math.max(1000, 1),
                )
                handler.postDelayed(
                    ProfileInstallTask(argument as Context, 0),
                    (nextInt + 5000).toLong(),
                )
            }
            // The new surface is stored and attached to every listener before the old texture and
            // surface are released, so listeners never hold only a released surface. On the first
            // call both old values are null and nothing is released.
            20 -> {
                val view = target as SurfaceTextureView
                val surfaceTexture = view.texture
                val surface = view.surface
                val surfaceTexture2: SurfaceTexture = argument as SurfaceTexture
                val surface2 = Surface(surfaceTexture2)
                view.texture = surfaceTexture2
                view.surface = surface2
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop do not break it.
                for (listener in view.listeners as CopyOnWriteArrayList<PlayerSurfaceListener>) {
                    listener.owner.attachSurface(surface2)
                }
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (surface != null) {
                    surface.release()
                }
            }
            21 -> {
                DispatchQueue.a(
                    target as DispatchQueue,
                    argument as Runnable,
                )
            }
            // queue.a() sits in finally, so it runs even when the runnable throws. Kind 26 does
            // the same with target and argument roles swapped.
            22 -> {
                val runnable = target as Runnable
                val queue = argument as z
                try {
                    runnable.run()
                } finally {
                    queue.a()
                }
            }
            23 -> {
                (target as IntentHandler).handle(argument as Intent)
            }
            // Any Exception from a() is routed into the result source rather than thrown from run;
            // Errors still propagate.
            24 -> {
                val source = argument as TaskResultSource
                FirebaseMessaging.l
                val firebaseMessaging = target as FirebaseMessaging
                try {
                    source.setResult(
                        firebaseMessaging.a(),
                    )
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            // Mirrors kind 24 for the sync task's e().
            25 -> {
                val source = argument as TaskResultSource
                val syncTask = target as n_2
                try {
                    source.setResult(syncTask.e())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            26 -> {
                val runnable2 = argument as Runnable
                val queue = target as z
                try {
                    runnable2.run()
                } finally {
                    queue.a()
                }
            }
            // provide may run only once: a delegate other than emptyDelegate throws
            // IllegalStateException. Under the lock the pending handler is taken and cleared as
            // the delegate is set, so a later caller cannot see both. The handler is invoked
            // outside the lock and must exist, or !! throws.
            27 -> {
                val provider = target as OptionalProvider
                val newProvider = argument as ValueProvider
                if (provider.delegate !== OptionalProvider.emptyDelegate) {
                    throw IllegalStateException(
                        "provide() can be called only once.",
                    )
                }
                val pending = synchronized(provider) {
                    val previousHandler = provider.pendingHandler
                    provider.pendingHandler = null
                    provider.delegate = newProvider
                    previousHandler
                }
                pending!!.handle(newProvider)
            }
            // Until values exists the provider is queued in providers. Afterwards it is resolved
            // at once with get() and its result added, with both paths guarded by the same lock.
            28 -> {
                val setProvider = target as SetProvider
                val provider = argument as ValueProvider
                synchronized(setProvider) {
                    if (setProvider.values == null) {
                        setProvider.providers.add(provider)
                    } else {
                        setProvider.values.add(provider.get())
                    }
                }
            }
            else -> {
                // Priority and any StrictMode policy are applied to the current thread before the
                // argument runs, so they govern that runnable and stay on the thread afterwards.
                val config = target as ThreadConfig
                Process.setThreadPriority(config.priority)
                val threadPolicy = config.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                val runnable3 = argument as Runnable
                runnable3.run()
            }
        }
    }
}
