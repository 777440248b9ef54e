/*
 * Sends a blocking HTTP GET and reports the result to an optional listener, either as the body
 * text or as a numeric error code. sendRequest builds the URL with buildUrl, adds headers with
 * applyHeaders, sets both timeouts, connects, and then reads the body or maps the failure to a
 * code. The listener is called on the caller's thread before sendRequest returns, and the
 * connection is disconnected on every path.
 */
package jp.co.weltalin.android.yvp.connection

import android.net.Uri
import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.yvp.error.ConnectionError
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.URL

/**
 * URL へ GET リクエストを送り、結果をリスナーに通知します。
 */
internal class UrlConnection {

    /**
     * HTTP Method を表します。
     * @param rawValue requestMethod
     */
    enum class Method(val rawValue: String) {
        GET("GET"),
        POST("POST")
    }

    /**
     * Http レスポンスを非同期的に受け取るリスナーです。
     */
    interface ResponseListener {

        fun onSuccess(response: String)

        fun onError(error: ConnectionError)
    }

    /**
     * These are milliseconds and apply to both connecting and reading, so a server that does not
     * respond fails after about three seconds in each phase.
     */
    private val connectTimeout = 3000
    private val readTimeout = 3000

    /**
     * 通信を行います。
     * @param urlStr　　　　　接続するURL
     * @param headers　　　　　リクエストヘッダー
     * @param listener         通信結果を受け取るリスナー
     * @param queryParameters　パラメーター
     */
    fun sendRequest(
        urlStr: String,
        listener: ResponseListener? = null,
        queryParameters: Map<String, String>? = null,
        headers: Map<String, String>? = null
    ) {
        var urlConnection: HttpURLConnection? = null
        try {
            urlConnection = buildUrl(urlStr, queryParameters).openConnection() as HttpURLConnection
            // Headers are applied before connect(), because request properties cannot be set once
            // the connection is open.
            applyHeaders(urlConnection, headers)
            urlConnection.apply {
                connectTimeout = this@UrlConnection.connectTimeout
                readTimeout = this@UrlConnection.readTimeout
                // Every request uses GET.
                requestMethod = Method.GET.rawValue
            }.connect()

            val responseCode = urlConnection.responseCode
            // Any status from 200 to 206 counts as success, so a 204 reports an empty string,
            // while a 404 or 500 takes the error branch.
            if (HttpURLConnection.HTTP_OK <= responseCode
                    && responseCode <= HttpURLConnection.HTTP_PARTIAL){
                val reader = InputStreamReader(urlConnection.inputStream, "UTF-8")
                val string = BufferedReader(reader, 8192).use { bf ->
                    bf.readText() //response data
                }
                reader.close()
                listener?.onSuccess(string)
            } else {
                listener?.onError(ConnectionError(12102))
            }
        } catch (e: MalformedURLException) {
            // The catch clauses run from specific to general: MalformedURLException,
            // ProtocolException and SocketTimeoutException all extend IOException, so moving the
            // IOException clause above them would hide their codes.
            listener?.onError(ConnectionError(12101))
        } catch (e: ProtocolException){
            listener?.onError(ConnectionError(12205))
        } catch (e: SocketTimeoutException){
            listener?.onError(ConnectionError(12207))
        } catch (e: IOException){
            listener?.onError(ConnectionError(12206))
        } catch (e: Exception){
            // Any other exception, such as the failed cast for a non-HTTP URL, reports the same
            // code as a non-success status.
            listener?.onError(ConnectionError(12102))
        } finally {
            urlConnection?.disconnect()
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildUrl(urlStr: String, queryParameters: Map<String, String>?): URL {
        return queryParameters?.keys?.let { keys ->
            URL(with(Uri.parse(urlStr).buildUpon()) {
                keys.forEach { key ->
                    appendQueryParameter(key, queryParameters[key])
                }
                return@with this.toString()
            })
        } ?: URL(urlStr)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun applyHeaders(connection: HttpURLConnection, headers: Map<String, String>?): HttpURLConnection {
        // A null map leaves the connection untouched, and the same connection is returned in
        // either case.
        headers?.let {
            it.keys.forEach { headerKey ->
                connection.setRequestProperty(headerKey, it[headerKey])
            }
        }
        return connection
    }
}
