/*
 * Wraps values in ResultState and stores them in MutableLiveData. The set functions assign value
 * directly, which LiveData allows only on the main thread. The post functions use postValue, which
 * hands the value to the main thread later, so several posts made before that runs can collapse
 * into the last one. The Event-wrapped variants let an observer consume each state once, while
 * post stores the bare state.
 */
package jp.co.weltalin.yconnect.common

import androidx.lifecycle.MutableLiveData

/**
 * Sets the [ResultState] of a request into LiveData: the set* functions on the main thread, the
 * post* ones from a background thread (as one-time [Event]s, or as the plain state for [post]).
 */
object StateHelper {

    @JvmStatic
    fun <T> setLoading(data: MutableLiveData<ResultState<T>>) {
        data.value = ResultState.Loading
    }

    @JvmStatic
    fun <T> setSuccess(data: MutableLiveData<ResultState<T>>, value: T) {
        data.value = ResultState.Success(value)
    }

    @JvmStatic
    fun <T> setError(data: MutableLiveData<ResultState<T>>, error: Throwable) {
        data.value = ResultState.Error(error)
    }

    /** Posts a successful result. */
    @JvmStatic
    fun <T> post(data: MutableLiveData<ResultState<T>>, value: T) {
        data.postValue(ResultState.Success(value))
    }

    @JvmStatic
    fun <T> postLoading(data: MutableLiveData<Event<ResultState<T>>>) {
        data.postValue(Event(ResultState.Loading))
    }

    @JvmStatic
    fun <T> postSuccess(data: MutableLiveData<Event<ResultState<T>>>, value: T) {
        data.postValue(Event(ResultState.Success(value)))
    }

    @JvmStatic
    fun <T> postError(data: MutableLiveData<Event<ResultState<T>>>, error: Throwable) {
        data.postValue(Event(ResultState.Error(error)))
    }
}
