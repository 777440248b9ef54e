/*
 * Wraps each state in a fresh Event and posts it. LiveData delivers posts on the main thread and
 * keeps only the last of several posted before it runs.
 */
package state

import androidx.lifecycle.MutableLiveData

/**
 * Posts request states to a LiveData of one-time events; callable from any thread.
 */
object ResourceHelper {
    @JvmStatic
    fun <T> postLoading(liveData: MutableLiveData<Event<Resource<T>>>) {
        liveData.postValue(Event(Resource.Loading))
    }

    @JvmStatic
    fun <T> postSuccess(liveData: MutableLiveData<Event<Resource<T>>>, value: T) {
        liveData.postValue(Event(Resource.Success(value)))
    }

    @JvmStatic
    fun <T> postError(liveData: MutableLiveData<Event<Resource<T>>>, error: Throwable) {
        liveData.postValue(Event(Resource.Failure(error)))
    }
}
