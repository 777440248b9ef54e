/*
 * Adapts a cancellable continuation to the Waiter interface by forwarding the cancellation
 * registration for a segment slot to it.
 */
package app.channels

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.internal.Segment

private class ChannelWaiter<E> : Waiter {
  lateinit var continuation: CancellableContinuationImpl<ChannelResult<E>>
  override fun invokeOnCancellation(
    segment: Segment<*>,
    index: Int
  ) {
    // continuation is lateinit and must be assigned before this is called.
    continuation.invokeOnCancellation(segment, index)
  }
}
