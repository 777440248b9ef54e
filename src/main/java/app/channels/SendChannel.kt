/*
 * Declares the sending side of a channel: suspending send, non-suspending trySend, close with an
 * optional cause, and close callbacks.
 */
package app.channels

public interface SendChannel<in E> {

  public val isClosedForSend: Boolean

  public suspend fun send(element: E)

  public fun trySend(element: E): ChannelResult<Unit>

  public fun close(cause: Throwable? = null): Boolean

  public fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
}
