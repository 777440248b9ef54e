/*
 * One-shot wrapper. With a nullable content type, the first call can also return null, though it
 * still marks the event handled.
 */
package state

/**
 * A value delivered through LiveData that is to be handled once (a result, a navigation):
 * getContentIfNotHandled returns it the first time and null after that.
 */
open class Event<out T>(private val content: T) {

    /**
     * Set only by getContentIfNotHandled and never reset; peekContent leaves it alone.
     */
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * The content, whether or not it has been handled.
     */
    fun peekContent(): T = content
}
