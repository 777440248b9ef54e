/*
 * Performs one blocking HTTP GET and gathers the status code, status message, response headers and
 * body into an HttpResponseData. Only a blank URL, a malformed URL or a failure to open the
 * connection yields null. Later I/O failures are logged and leave their field at its default: -1
 * for the status, or null for the message or body. A response object is still returned in those
 * cases.
 */
package beacon

import android.webkit.URLUtil
import app.util3.AdLogger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import javax.net.ssl.HttpsURLConnection

class HttpClient {

    fun execute(requestData: HttpRequestData): HttpResponseData? {
        // URLが空あるいは空白のみならエラー
        if (requestData.url.isBlank()) {
            return null
        }

        // URLオブジェクトを取得
        val url: URL
        try {
            url = URL(requestData.url)
        } catch (e: MalformedURLException) {
            AdLogger.verbose(
                    "Invalid request URL : " + requestData.url)
            AdLogger.verbose(e.toString())
            return null
        }

        // HttpURLConnectionのインスタンスを取得
        val connection: HttpURLConnection
        try {
            if (URLUtil.isHttpsUrl(requestData.url)) {
                val httpsUrlConnection = url.openConnection() as HttpsURLConnection
                connection = httpsUrlConnection
            } else {
                connection = url.openConnection() as HttpURLConnection
            }
        } catch (e: IOException) {
            AdLogger.verbose(
                    "Failed to create connect instance")
            AdLogger.verbose(e.toString())
            return null
        }

        AdLogger.info("[ START HTTP REQUEST ]")
        AdLogger.info("Request URL : " + requestData.url)

        // ヘッダ情報を出力
        AdLogger.info("[ HTTP HEADER ]")
        val headers = requestData.header
        if (headers != null) {
            val headerSet = headers.entries
            for (entry in headerSet) {
                // Headers are applied before connect, since HttpURLConnection rejects request
                // properties once connected; the Cookie value is masked only in the log, not in
                // the request itself.
                connection.setRequestProperty(entry.key, entry.value)
                // Cookieの値はログに出さない
                val loggedValue = if (entry.key.equals("Cookie", ignoreCase = true)) "****" else entry.value
                AdLogger.info(entry.key + " : " + loggedValue)
            }
        }

        // HTTP GETでコネクションを開く
        connection.setRequestMethod("GET")
        // 接続 20秒 タイムアウト
        connection.connectTimeout = 20 * 1000
        // 受信 20秒タイムアウト
        connection.readTimeout = 20 * 1000

        // 接続
        try {
            // A failed connect is only logged; responseCode below connects implicitly, so the
            // failure typically surfaces again as statusCode staying -1.
            connection.connect()
        } catch (e: IOException) {
            AdLogger.fatal("Failed to connect")
            AdLogger.fatal(e.toString())
        }
        AdLogger.info("[ HTTP RESPONSE ]")

        // ステータスコードを取得
        var statusCode = -1
        try {
            statusCode = connection.responseCode
        } catch (e: IOException) {
            AdLogger.fatal("Failed to get status code")
            AdLogger.fatal(e.toString())
        }
        AdLogger.info("HTTP Response Code : $statusCode")

        // ステータスメッセージを取得
        var statusMessage: String? = null
        try {
            statusMessage = connection.responseMessage
        } catch (e: IOException) {
            AdLogger.fatal("Failed to get message")
            AdLogger.fatal(e.toString())
        }
        AdLogger.info("HTTP Response Message : $statusMessage")

        // ヘッダ情報を取得
        val responseHeaders = HashMap<String, String>()
        // The header map holds the status line under a null key, which is skipped; getHeaderField
        // returns only the last value of a repeated header, so multi-valued headers such as
        // Set-Cookie keep one value.
        val headerKeySet = connection.headerFields.keys
        for (key in headerKeySet) {
            if (key == null) {
                continue
            }
            val value = connection.getHeaderField(key)
            responseHeaders.put(key, value)
        }

        // ボディを取得
        var reader: BufferedReader? = null
        val sb = StringBuilder()
        var bodyString: String? = null
        try {
            // For error statuses (400 and above) inputStream throws, so the body stays null even
            // though statusCode is set.
            reader = BufferedReader(InputStreamReader(
                    connection.inputStream))
            var line: String? = reader.readLine()
            // Lines are concatenated without their line terminators, so a body "a\nb" is stored as
            // "ab".
            while (line != null) {
                // 行をバッファに追加
                sb.append(line)
                // 次の行を読む
                line = reader.readLine()
            }
            bodyString = sb.toString()
        } catch (e: IOException) {
            AdLogger.fatal("Invalid Response Body")
            AdLogger.fatal(e.toString())
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    AdLogger.fatal("Failed to close reader")
                    AdLogger.fatal(e.toString())
                }

            }
        }

        return HttpResponseData(statusCode, statusMessage, responseHeaders, bodyString)
    }
}
