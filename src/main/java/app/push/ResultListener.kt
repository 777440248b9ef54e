package app.push

/**
 * A receiver with two outcomes, a loaded entity or an error without cause, contravariant in T.
 */
interface ResultListener<in T> {
    fun onSuccess(entity: T)
    fun onError()
}
