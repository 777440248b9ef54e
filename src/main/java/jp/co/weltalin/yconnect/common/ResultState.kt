/*
 * A request's state is exactly one of three cases. Loading and Error are typed Nothing, so with
 * the covariant T a single value of either fits every ResultState<T>.
 */
package jp.co.weltalin.yconnect.common

/**
 * The state of a background request of the login screens: running, done with a value, or failed.
 */
sealed class ResultState<out T> {
    object Loading : ResultState<Nothing>()
    data class Success<out T>(val value: T) : ResultState<T>()
    data class Error(val error: Throwable) : ResultState<Nothing>()
}
