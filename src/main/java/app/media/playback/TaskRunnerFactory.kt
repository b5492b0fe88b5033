/*
 * Serves two roles, picked by which members are used. As a ListenerEvent, `kind` chooses whether
 * listeners get a timeline change or a media item transition, with `threadCount` passed as the
 * second argument. As an executor factory, `threadCount` chooses between one named thread and a
 * fixed pool. The payload must be a String for a single-thread executor and a PlaybackSnapshot or
 * MediaEntry for the event role.
 */
package app.media.playback

import async.ExecutorDispatcher

import events.ListenerEvent

import executors.DispatcherBox

import java.util.concurrent.Executors

import player.MediaEntry
import player.PlayerListener

import playerstate.PlaybackSnapshot

import threads.NamedThreadFactory

class TaskRunnerFactory(
    val payload: Any?,
    val threadCount: Int,
    val kind: Int,
) : ListenerEvent {

    /**
     * Sets `kind` to 0, which `invoke` treats as a media item transition.
     */
    constructor(threadCount: Int, payload: String) : this(payload, threadCount, 0)

    override fun invoke(listener: Any?): Unit = when (kind) {
        // Kind 1 sends the snapshot's timeline, and any other kind sends the payload as the
        // transitioned media entry.
        1 -> (listener as PlayerListener).onTimelineChanged((payload as PlaybackSnapshot).timeline, threadCount)
        else -> (listener as PlayerListener).onMediaItemTransition(payload as MediaEntry, threadCount)
    }

    fun createExecutor(): ExecutorHolder = DispatcherBox(
        when (threadCount) {
            // The payload becomes the thread name, so it must be a String here.
            1 -> {
                val name = payload as String
                ExecutorDispatcher(Executors.newSingleThreadExecutor(NamedThreadFactory(name, 0)))
            }
            else -> {
                // A thread count of zero or less makes newFixedThreadPool throw an
                // IllegalArgumentException.
                ExecutorDispatcher(Executors.newFixedThreadPool(threadCount))
            }
        },
        5,
    )
}
