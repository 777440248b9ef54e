/*
 * Ties the producer's channel to the outcome of its coroutine: normal completion closes the
 * channel, and cancellation closes it with the cause.
 */
package app.channels

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

internal class ProducerCoroutine<E>(
  parentContext: CoroutineContext, channel: Channel<E>
) : ChannelCoroutine<E>(parentContext, channel, initParentJob = true, active = true), ProducerScope<E> {
  override val isActive: Boolean
    get() = super.isActive

  override fun onCompleted(value: Unit) {
    channel().close()
  }

  @OptIn(InternalCoroutinesApi::class)
  override fun onCancelled(cause: Throwable, handled: Boolean) {
    // If close returns false and the cause was not handled, the exception is reported through
    // handleCoroutineException instead of being dropped.
    if (!channel().close(cause) && !handled)
      handleCoroutineException(context, cause)
  }
}
