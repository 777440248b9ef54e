/*
 * Combines a coroutine scope with the sending side of a channel for producer blocks.
 */
package app.channels

import kotlinx.coroutines.CoroutineScope

public interface ProducerScope<in E> : CoroutineScope, SendChannel<E>
