/*
 * Wraps a LiveData value so it is handled once, with an observer that skips values already
 * handled.
 */
package jp.co.weltalin.yconnect.common

import androidx.lifecycle.Observer

/**
 * A LiveData value that is to be handled once (a result that must not be handled again after a
 * configuration change).
 */
class Event<out T>(private val content: T) {

    /**
     * Only getContentIfNotHandled sets it; outside code can read it but not reset it.
     */
    var hasBeenHandled = false
        private set

    /** The content, or null once it has been handled. */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            // The first call marks it and returns the content; every later call returns null.
            hasBeenHandled = true
            content
        }

    /** The content, handled or not. */
    fun peekContent(): T = content
}

/**
 * Observes an [Event] LiveData and passes each content to [onEventUnhandledContent] once.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        // Handled events give null and are skipped; a null content is skipped in the same way.
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
