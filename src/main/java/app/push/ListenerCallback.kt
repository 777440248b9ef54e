/*
 * Turns a Retrofit Callback into a ResultListener. Only a successful response with a non-null body
 * reaches onSuccess, and transport failures reach onError.
 */
package app.push

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListenerCallback<T>(private val listener: ResultListener<T>) : Callback<T> {

    override fun onFailure(call: Call<T>, throwable: Throwable) {
        throwable.message
        listener.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>?) {
        if (response != null && response.isSuccessful) {
            val body = response.body()
            // A successful status with a null body falls through to onError.
            if (body != null) {
                listener.onSuccess(body)
                return
            }
        }
        listener.onError()
    }
}
