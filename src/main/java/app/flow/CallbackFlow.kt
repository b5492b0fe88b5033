/*
 * Runs a producer block that sends into a channel and exposes the results as a flow, with the
 * channel setup inherited from MovieClickLambda. After the block returns, it requires that the
 * channel has been closed. create copies the flow with the same block, so the flow can be rebuilt
 * with a different context, capacity or overflow policy.
 */
package app.flow

import channels.BufferOverflow
import channels.ProducerScope
import core.ChannelFlow
import kotlin.coroutines.CoroutineContext

class CallbackFlow<T>(
    @JvmField val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : MovieClickLambda<T>(block, context, capacity, onBufferOverflow, 0) {

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = CallbackFlow(
        this.block,
        context,
        capacity,
        onBufferOverflow
    )

    override suspend fun collectTo(scope: ProducerScope<T>) {
        // super.collectTo runs the block. If the block returns while the channel still accepts
        // sends, nothing waited for the channel to close, so an IllegalStateException is thrown.
        super.collectTo(scope)
        if (!scope.channel.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
            )
        }
    }
}
