/*
 * Runs a blocking GET with optional query parameters and headers. It reports the result to a
 * listener as the body text, status code and round-trip time, or as a YvpError. One OkHttpClient
 * is shared by all instances. Each call builds a URL and request and executes it on the calling
 * thread. Exceptions are mapped to error kinds, and the response and call are always closed and
 * cancelled afterwards.
 */
package app.web

import android.net.Uri

import androidx.annotation.VisibleForTesting

import java.io.IOException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.yvp.error.YvpError

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class YvpHttpClient {
    companion object {
        /**
         * Shared by all instances so connections are pooled; a connect or read that exceeds 3000
         * ms surfaces as SocketTimeoutException.
         */
        private val client: OkHttpClient =
            OkHttpClient().newBuilder()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .build()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun newCall(url: String, params: Map<String, String>?, headers: Map<String, String>?): Call {
        val requestBuilder = Request.Builder()
        val requestUrl = buildUrl(url, params)
        val request = applyHeaders(requestBuilder, headers).url(requestUrl).get().build()
        return client.newCall(request)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildUrl(urlStr: String, params: Map<String, String>?): URL {
        return if (params == null) {
            URL(urlStr)
        } else {
            val uriBuilder = Uri.parse(urlStr).buildUpon()
            params.forEach { uriBuilder.appendQueryParameter(it.key, it.value) }
            URL(uriBuilder.toString())
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun execute(call: Call): Response {
        return call.execute()
    }

    fun executeRequest(
        urlStr: String,
        listener: ResponseListener?,
        params: Map<String, String>?,
        headers: Map<String, String>?
    ) {
        var response: Response? = null
        var call: Call? = null
        try {
            call = newCall(urlStr, params, headers)
            response = execute(call)
            // Both timestamps are OkHttp milliseconds, so a request sent at 1000 and answered at
            // 1250 gives 250.
            val responseTime = response.receivedResponseAtMillis - response.sentRequestAtMillis

            // A non-2xx status is treated like an unreachable server, but the status code and time
            // are still reported.
            val body = if (response.isSuccessful) {
                response.body
            } else {
                null
            }

            if (body != null) {
                // string() reads the whole body into memory and can only be called once per
                // response.
                listener?.onSuccess(body.string(), response.code, responseTime)
            } else {
                listener?.onFailure(
                    YvpError.withException(
                        YvpError.CANNOT_CONNECT_TO_SERVER
                    ), response.code, responseTime
                )
            }
        } catch (e: IllegalArgumentException) {
            // Each exception is caught once, by its first matching clause. SocketTimeoutException
            // and ProtocolException are IOException subtypes, so they must come before the
            // IOException clause or they would be reported as UNAVAILABLE_IO.
            listener?.onFailure(YvpError.withException(YvpError.MALFORMED_URL, e))
        } catch (e: SocketTimeoutException) {
            listener?.onFailure(YvpError.withException(YvpError.CONNECTION_TIMEOUT, e))
        } catch (e: ProtocolException) {
            listener?.onFailure(YvpError.withException(YvpError.UNAVAILABLE_PROTOCOL, e))
        } catch (e: IOException) {
            listener?.onFailure(YvpError.withException(YvpError.UNAVAILABLE_IO, e))
        } catch (e: Exception) {
            listener?.onFailure(YvpError.withException(YvpError.CANNOT_CONNECT_TO_SERVER, e))
        } finally {
            // Runs on every path; either value is null if newCall or execute threw before it was
            // set.
            response?.close()
            call?.cancel()
        }
    }

    // Callback
    interface ResponseListener {
        /**
         * Status code and response time are passed only for an HTTP failure and stay null when an
         * exception is reported.
         */
        fun onFailure(
            error: YvpError,
            statusCode: Int? = null,
            responseTime: Long? = null
        )
        fun onSuccess(body: String, statusCode: Int, responseTime: Long)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun applyHeaders(
        requestBuilder: Request.Builder,
        headers: Map<String, String>?
    ): Request.Builder {
        // addHeader keeps existing values for the same name instead of replacing them; a null map
        // adds nothing.
        headers?.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        return requestBuilder
    }
}
