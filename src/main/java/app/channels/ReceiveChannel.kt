/*
 * Declares the receiving side of a channel: suspending receive, non-suspending poll, iteration and
 * cancellation.
 */
package app.channels

import java.util.concurrent.CancellationException

public interface ReceiveChannel<out E> {

  public suspend fun receive(): E

  public fun poll(): ChannelResult<E>

  public operator fun iterator(): ChannelIterator<E>

  public fun cancel(cause: CancellationException?)
}
