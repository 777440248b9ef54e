/*
 * Unwraps one-shot events for LiveData; because the handled flag is shared, only the first
 * observer notified of an event receives its content.
 */
package state

import androidx.lifecycle.Observer

/**
 * Observer of Event values that calls onEventUnhandledContent only for content not yet handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
