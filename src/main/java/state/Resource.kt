/*
 * Three request states; Loading and Failure carry Nothing, so they fit any Resource type.
 */
package state

/**
 * State of an asynchronous request: running, done with a value, or failed with an error.
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()

    data class Success<out T>(val value: T) : Resource<T>()

    data class Failure(val error: Throwable) : Resource<Nothing>()
}
