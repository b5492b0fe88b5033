/*
 * Runs a SessionTask for the held session through switchContext, on the dispatcher taken from the
 * session's executor source, and returns its result.
 */
package app.media.playback

import async.switchContext

import app.dispatch.DispatchHolder

class SessionCollector(val session: DispatchHolder) {

    suspend fun collect(): Any? =
        switchContext((session.source as ExecutorHolder).dispatcher(), SessionTask(session, null))
}
