/*
 * Starts a producer coroutine that owns a new channel and returns it as a ReceiveChannel. Also
 * lets a producer suspend until that channel closes and then run cleanup.
 */
package app.channels

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.suspendCancellableCoroutine

public suspend fun <E> ProducerScope<E>.awaitClose(block: () -> Unit) {
    // Throws IllegalStateException unless the calling coroutine's Job is this producer itself, so
    // this cannot be called from a child coroutine.
    check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        // The suspension resumes only through the close handler. If the producer is cancelled
        // first, the suspension ends with CancellationException and the finally block still runs.
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        block() // runs once the channel is closed or the wait is cancelled
    }
}

public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine: ProducerCoroutine<E> = ProducerCoroutine(newContext, channel)
    // The handler is registered before start, so it is already in place even if block completes at
    // once.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    // The coroutine itself is the channel handed back to the caller.
    return coroutine
}
