package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/**
 * Bind [onUndeliveredElement] function that is called on undelivered element and an undelivered [element].
 */
public fun <E> bindUndeliveredHandler(onUndeliveredElement: (E) -> Unit, element: E, context: CoroutineContext): (cause: Throwable?) -> Unit =
    { callUndeliveredElement(onUndeliveredElement, element, context) }

/**
 * Call [onUndeliveredElement] function and handle and report exceptions in the [context] if
 * it is not `null`.
 */
@OptIn(InternalCoroutinesApi::class)
public fun <E> callUndeliveredElement(onUndeliveredElement: (E) -> Unit, element: E, context: CoroutineContext) {
    // A non-null result means the handler threw. It is reported through the context's exception
    // handling, not rethrown to the caller.
    callUndeliveredElementCatching(onUndeliveredElement, element)?.let {
        handleCoroutineException(context, it)
    }
}

/**
 * Call [onUndeliveredElement] function and wrap exceptions that might be thrown from the handler into
 * [UndeliveredElementException] that gets added to the provided [undeliveredElementException] if it is not `null`.
 * A new instance of [UndeliveredElementException] is created and returned if [undeliveredElementException] is `null`.
 */
internal fun <E> callUndeliveredElementCatching(onUndeliveredElement: (E) -> Unit,
                                                element: E,
                                                undeliveredElementException: UndeliveredElementException? = null): UndeliveredElementException? {
    try {
        onUndeliveredElement(element)
    } catch (e: Throwable) {
        // A first failure, or a rethrow of the already wrapped cause, gets a fresh wrapper. Any
        // other failure is added as suppressed, so one exception carries them all.
        if (undeliveredElementException == null || undeliveredElementException.cause === e) {
            return UndeliveredElementException("Exception in undelivered element handler for $element", e)
        } else {
            undeliveredElementException.addSuppressed(e)
        }
    }
    // When the handler returns normally, the input comes back unchanged, possibly null.
    return undeliveredElementException
}
