/*
 * Runs one of ten unrelated jobs chosen by kind, and each job reads its inputs from the four
 * untyped slots and casts them to the types its branch expects. A caller must pair each kind with
 * values of the matching types in the matching slot order, or the casts throw ClassCastException
 * only when run executes. Kinds 0 to 8 each have their own branch, and every other value falls to
 * the work-rescheduling branch. The audio branch is the only one that changes state outside its
 * slots: the pending-release count and executor held by AudioTrackSink, which it updates under
 * that class's lock.
 */
package app.tasks

import app.util.dispatch.ConnectionState
import app.util.dispatch.ControllerCallback
import app.util.dispatch.ControllerChannel
import app.util.dispatch.ControllerChannelProxy
import app.util.dispatch.ControllerCommand
import app.util.dispatch.ControllerRecord
import app.util.dispatch.DispatchListener
import app.util.dispatch.LegacyConversions
import app.util.dispatch.LegacySession
import app.util.dispatch.QueueCallback
import app.util.dispatch.ScheduledWork
import app.util.dispatch.SessionImpl
import app.util.dispatch.SessionStub
import audio.ReleaseListener
import backends.EventBackend
import common.Consumer
import common.Diagnostics
import compat.Description
import compat.MetadataCompat
import compat.QueueEntry
import concurrent.PendingResult
import concurrent.SettableResult
import core.SequenceTracker
import core.StateRunnable
import eventscheduler.EventScheduler
import eventstore.StoreGuard
import media.MediaEntry
import nodes.NodeHandler
import nodes.NodeRequest
import nodes.NodeTarget
import pip.PipHelper
import player.VideoPlayerView
import scheduling.WorkScheduler
import scheduling.WorkSchedulers
import shared.FutureUtils
import transport.EventContext
import transport.EventPayload
import workconfig.WorkConfig
import workids.WorkId
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.work.impl.WorkDatabase
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the four inputs and the branch selector; nothing is checked at construction, so a wrong
 * type or a wrong kind surfaces only inside run.
 */
class TaskRunner(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Flushes and releases the track, then notifies the listener through the handler and
            // lowers the shared count of pending releases.
            0 -> {
                val track = first as AudioTrack
                val callback = second as ReleaseListener?
                val handler = third as Handler?
                val config = fourth as TrackConfig?
                try {
                    // Flushing comes before release, and both sit in try, so the finally block
                    // still notifies and counts down if either call throws.
                    track.flush()
                    track.release()
                } finally {
                    // A non-null listener also needs a non-null handler, because the handler is
                    // dereferenced with !! as soon as a listener is present.
                    if (callback != null) {
                        val thread = handler!!.looper.thread
                        // The listener is posted only while the handler's looper thread is alive;
                        // otherwise the notification is skipped.
                        if (thread.isAlive) {
                            handler.post(
                                TaskRunnable(
                                    1,
                                    callback,
                                    config
                                )
                            )
                        }
                    }

                    // Each finished release decrements the count under the shared lock. The one
                    // that brings it to 0 shuts the executor down and sets the field to null, so
                    // the next reader finds no executor.
                    synchronized(AudioTrackSink.releaseLock) {
                        AudioTrackSink.pendingReleaseCount--
                        if (AudioTrackSink.pendingReleaseCount == 0) {
                            AudioTrackSink.releaseExecutor!!.shutdown()
                            AudioTrackSink.releaseExecutor = null
                        }
                    }
                }
            }

            // Under the lock of the manager's x field, this either hands the listener to x or,
            // when cancelled is already set, sets fired instead. Checking and acting under one
            // lock keeps them from interleaving with other code that locks on the same object.
            1 -> {
                val manager = first as com.google.firebase.messaging.r_2
                val cancelled = second as AtomicBoolean
                val listener = third as DispatchListener
                val fired = fourth as AtomicBoolean
                synchronized(manager.x) {
                    if (!cancelled.get()) {
                        manager.x(listener)
                    } else fired.set(true)
                }
            }

            // Counts finished artwork futures and, when the last one arrives, turns every item and
            // its bitmap into the legacy session queue.
            2 -> {
                val callback = first as QueueCallback
                val counter = second as AtomicInteger
                val items = third as List<MediaEntry>
                val futures = fourth as List<PendingResult<*>?>
                // Every call increments the shared counter, but only the call that brings it to
                // items.size goes on. With 3 items the calls see 1, 2 and 3, and only the third
                // builds the queue.
                if (counter.incrementAndGet() == items.size) {
                    val list = ArrayList<QueueEntry>()
                    var i = 0
                    // The loop runs over the future indices, while items are read through the
                    // separate counter i, which also supplies each queue id.
                    for (index in futures.indices) {
                        var bitmap: Bitmap? = null
                        val future = futures[index]
                        // A null future means no artwork, so the bitmap stays null.
                        if (future != null) {
                            try {
                                bitmap = FutureUtils.getDone(future) as Bitmap?
                            } catch (e: Exception) {
                                // Only cancellation and execution failures are logged and leave
                                // the bitmap null; any other exception is rethrown and aborts the
                                // whole queue update.
                                if (e !is CancellationException && e !is ExecutionException) throw e
                                synchronized(Diagnostics.lock) {
                                    Log.d(
                                        "MediaSessionLegacyStub",
                                        Diagnostics.appendThrowable(
                                            "Failed to get bitmap",
                                            e
                                        )
                                    )
                                }
                            }
                        }

                        val entry = (items[i])
                        val rawMediaId = entry.mediaId
                        // An empty media id is passed on as null.
                        val mediaId = if (rawMediaId == "") null else rawMediaId
                        val artwork = bitmap
                        val metadata = entry.metadata
                        var extras = metadata.extras
                        // Extras are copied, so the keys added below go into the copy and not into
                        // the metadata's own bundle.
                        if (extras != null) extras = Bundle(extras)
                        val folderType = metadata.folderType
                        // A folder type of null or -1 counts as absent, so no folder key is
                        // written for it.
                        val hasFolderType = folderType != null && folderType != -1
                        val mediaType = metadata.mediaType
                        // A bundle is created only when a key has to be added, so items without
                        // either field keep null extras.
                        if (hasFolderType || mediaType != null) {
                            if (extras == null) extras = Bundle()
                            if (hasFolderType) {
                                extras!!.putLong(
                                    "android.media.extra.BT_FOLDER_TYPE",
                                    LegacyConversions.toFolderType(folderType!!)
                                )
                            }
                            if (mediaType != null) extras!!.putLong(
                                "androidx.media3.session.EXTRAS_KEY_MEDIA_TYPE_COMPAT",
                                mediaType.toLong()
                            )
                        }

                        val title = metadata.title
                        val displayTitle = metadata.displayTitle
                        val descriptionTitle: CharSequence?
                        val subtitle: CharSequence?
                        val description: CharSequence?
                        if (displayTitle == null) {
                            // take the first three non-empty texts in key order
                            val texts = arrayOfNulls<CharSequence>(3)
                            // filled counts the texts found and keyIndex walks DESCRIPTION_KEYS.
                            // The loop stops after three texts or when the keys run out, and any
                            // slot still unfilled stays null.
                            var filled = 0
                            var keyIndex = 0
                            while (filled < 3) {
                                val keys = MetadataCompat.DESCRIPTION_KEYS
                                if (keyIndex >= keys.size) break
                                // Keys not listed in this when give null and are skipped like
                                // empty texts.
                                val text = when (keys[keyIndex++]) {
                                    "android.media.metadata.ARTIST" -> metadata.artist
                                    "android.media.metadata.WRITER" -> metadata.writer
                                    "android.media.metadata.COMPOSER" -> metadata.composer
                                    "android.media.metadata.ALBUM" -> metadata.album
                                    "android.media.metadata.TITLE" -> title
                                    "android.media.metadata.ALBUM_ARTIST" -> metadata.albumArtist
                                    else -> null
                                }
                                // Example: if successive keys give empty, "A", null, "B" and "C",
                                // the slots become A, B and C, and the loop stops at three.
                                if (!TextUtils.isEmpty(text)) {
                                    texts[filled] = text
                                    filled++
                                }
                            }

                            // Without a display title, the three texts found become the title,
                            // subtitle and description in key order.
                            descriptionTitle = texts[0]
                            subtitle = texts[1]
                            description = texts[2]
                        } else {
                            // With a display title, the plain title is kept in extras under the
                            // compat title key, while the display title, subtitle and description
                            // fill the description directly.
                            if (extras == null) extras = Bundle()
                            extras!!.putCharSequence(
                                "androidx.media3.mediadescriptioncompat.title",
                                title
                            )
                            descriptionTitle = displayTitle
                            subtitle = metadata.subtitle
                            description = metadata.description
                        }

                        val mediaUri = entry.request.mediaUri

                        // Packs the id, the three texts, the bitmap, the artwork URI, the extras
                        // and the request's media URI into one description.
                        val item = Description(
                            mediaId,
                            descriptionTitle,
                            subtitle,
                            description,
                            artwork,
                            metadata.artworkUri,
                            extras,
                            mediaUri
                        )
                        // Queue ids follow item position, converted by toQueueId from 0 upward.
                        val queueId = LegacyConversions.toQueueId(i++)
                        list.add(QueueEntry(item, queueId))
                    }

                    // The finished list replaces the legacy session's queue in one call, made only
                    // by the call whose increment reached items.size.
                    LegacySession.setQueue((callback.legacySession as LegacySession).sessionCompat, list)
                }
            }

            // Completes a controller connection: it drops the pending request, asks the session
            // for commands, registers the controller, and sends the connection state. On any path
            // that does not reach a successful send, it tells the channel it is disconnected.
            3 -> {
                val stub = first as SessionStub
                val onConnectRequest = second as ControllerRecord
                val sessionImpl = third as SessionImpl
                val channel = fourth as ControllerChannel
                val managerStub = stub.controllerManager
                var connected = false
                try {
                    // The request leaves the pending set first, so it is removed even on the early
                    // returns below.
                    stub.pendingControllers.remove(onConnectRequest)
                    // A released session takes no connection, and returning here leads the finally
                    // block to call onDisconnected.
                    if (sessionImpl.isReleased()) return
                    val info = onConnectRequest.callback as ControllerCallback?
                    Diagnostics.checkNotNull(info)
                    // A request without a callback throws by this !! at the latest, and the
                    // finally block then disconnects the channel.
                    val connectionBinder = info!!.remote.asBinder()
                    // onConnect supplies the session commands, the player commands and an optional
                    // layout, all used below.
                    val response = sessionImpl.onConnect(onConnectRequest)
                    // When H returns true, only a warning is logged and the connection still goes
                    // ahead.
                    if (managerStub.H(onConnectRequest)) {
                        Diagnostics.warn(
                            "MediaSessionStub",
                            "Controller $onConnectRequest has sent connection request multiple times"
                        )
                    }

                    // The response's commands are passed to u before E is queried; a null from E
                    // ends the attempt with a warning and a disconnect.
                    managerStub.u(
                        connectionBinder,
                        onConnectRequest,
                        response.commands,
                        response.playerCommands
                    )
                    val manager = managerStub.E(onConnectRequest)
                    if (manager == null) {
                        Diagnostics.warn(
                            "MediaSessionStub",
                            "Ignoring connection request from unknown controller info"
                        )
                        return
                    }
                    val remoteUserInfo = sessionImpl.player
                    val connectionResult2 = stub.toSnapshot(
                        remoteUserInfo.currentState()
                    )
                    // A layout from onConnect takes precedence; otherwise the session's default
                    // layout is sent.
                    val layout = response.layout ?: sessionImpl.defaultLayout
                    val availableCommands = remoteUserInfo.availableCommands()
                    val state1 = sessionImpl.stateHolder.current
                    // The current state's extras go into a new Bundle rather than being passed
                    // directly.
                    val obj = ConnectionState(
                        stub,
                        layout,
                        response.commands,
                        response.playerCommands,
                        availableCommands,
                        Bundle(state1.extras),
                        sessionImpl.sessionExtras,
                        connectionResult2
                    )
                    // Released is checked a second time just before sending, and a return here
                    // also ends in onDisconnected.
                    if (sessionImpl.isReleased()) return
                    try {
                        // The sequence number comes from this controller's manager, and the bundle
                        // is built for the version the controller reported.
                        val transaction = manager.nextSequence()
                        val argument = obj.toBundle(
                            onConnectRequest.version
                        )
                        (channel as ControllerChannelProxy).onConnected(
                            transaction,
                            argument
                        )
                        // connected is set only after onConnected returns; a RemoteException
                        // leaves it false, so the finally block sends onDisconnected.
                        connected = true
                    } catch (unused: RemoteException) {
                    }
                    if (connected && (!sessionImpl.notifyConnections || !SessionImpl.isInternalController(
                            onConnectRequest
                        ))
                    ) {
                        // fails when no callback is set
                        sessionImpl.callback!!
                    }
                } finally {
                    // Early returns, exceptions thrown before the send and failed sends all arrive
                    // here with connected false; a RemoteException from onDisconnected is ignored.
                    if (!connected) {
                        try {
                            (channel as ControllerChannelProxy).onDisconnected()
                        } catch (unused: RemoteException) {
                        }
                    }
                }
            }

            // Runs the consumer on the result unless the session is released, and completes the
            // future on each path: null when released or on success, the thrown error otherwise.
            4 -> {
                val consumer = third as Consumer<Any?>
                val result = fourth as PendingResult<*>
                val released = (first as SessionImpl).isReleased()
                val future = second as SettableResult<Any?>
                if (released) {
                    future.set(null)
                } else {
                    try {
                        consumer.accept(result)
                        future.set(null)
                    } catch (e: Throwable) {
                        // Catching Throwable routes even errors into the future instead of letting
                        // them escape run.
                        future.setException(e)
                    }
                }
            }

            // Executes the command against the session's player for the given controller and
            // argument list, and does nothing once the session is released.
            5 -> {
                val session = first as SessionImpl
                if (!session.isReleased()) {
                    val player = session.player
                    val controller = third as ControllerRecord
                    val list1 = fourth as List<*>
                    (second as ControllerCommand).execute(player, controller, list1)
                }
            }

            // Looks up the backend named in the context, decorates the event with it, and hands it
            // to the guard's runLocked as ScheduledWork. A missing backend is logged as a warning,
            // and exceptions thrown in the try are logged with their message.
            6 -> {
                val scheduler = first as EventScheduler
                val context = second as EventContext
                val callback = third as androidx.compose.ui.text.a_2?
                val event = fourth as EventPayload
                val logger = EventScheduler.LOGGER
                try {
                    val transport = scheduler.backendRegistry.get(context.backendName)
                    if (transport == null) {
                        val message = "Transport backend '" + context.backendName + "' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                        // fails when no callback is set
                        callback!!
                    } else {
                        val decorated = (transport as EventBackend).decorate(event)
                        val guard = scheduler.guard
                        val work = ScheduledWork(
                            scheduler,
                            context,
                            decorated,
                            3
                        )
                        (guard as StoreGuard).runLocked(work)
                        callback!!
                    }
                } catch (ex: Exception) {
                    // Only the exception message is logged, without its stack trace.
                    logger.warning("Error scheduling event " + ex.message)
                    callback!!
                }
            }

            // Enters picture-in-picture for the player view, runs the callback, then posts a
            // StateRunnable for the pending state 500 ms later.
            7 -> {
                val context = first as Context
                val playerView = second as VideoPlayerView
                val callback = third as Function0<*>
                val pendingPipMode = fourth as MutableState<*>
                PipHelper.enterPictureInPicture(context, playerView)
                callback.invoke()
                val mainLooper = Looper.getMainLooper()
                // The Handler is bound to the main looper, so the delayed runnable runs on the
                // main thread whichever thread ran this branch.
                val handler = Handler(mainLooper)
                handler.postDelayed(
                    StateRunnable(
                        pendingPipMode,
                        13
                    ), 500L
                )
            }

            // Passes the tracker's id together with the request and the target to the node
            // handler.
            8 -> {
                val id = (first as SequenceTracker).id
                (second as NodeHandler).handle(id, third as NodeRequest, fourth as NodeTarget)
            }

            else -> {
                // Each scheduler first cancels the work spec id, and then WorkSchedulers.schedule
                // runs with the config, the database and the same scheduler list.
                val payload = first as List<WorkScheduler>
                for (scheduler in payload) {
                    scheduler.cancel((second as WorkId).workSpecId)
                }

                val config = third as WorkConfig
                val workDatabase = fourth as WorkDatabase
                WorkSchedulers.schedule(
                    config,
                    workDatabase,
                    payload
                )
            }
        }
    }
}
