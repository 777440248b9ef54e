/*
 * Performs one blocking HTTP GET built from an HttpRequestData and packs the result into an
 * HttpResponseData. A blank or malformed URL, or a failure to open the connection, returns null
 * without calling the listener. Otherwise the listener's onUrlLoaded fires before connecting and
 * onFinished after the body read. From connecting onward, I/O errors are only logged, and
 * placeholders fill the response: status -1, a null message or a null body.
 */
package app.aag

import android.webkit.URLUtil
import app.util3.AdLogger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

internal class HttpRequester {

    /**
     * リクエスト送信処理を実施する。
     */
    fun sendRequest(requestData: HttpRequestData): HttpResponseData? {

        val logger = AdLogger

        // リクエストURLのチェック
        if (requestData.url.isBlank()) {
            return null
        }


        val url: URL
        try {
            url = URL(requestData.url)
        } catch (e: MalformedURLException) {
            logger.error("Invalid request URL : " + requestData.url)
            logger.error(e.toString())
            return null
        }

        val connection: HttpURLConnection
        try {
            // Both branches yield an HttpURLConnection; the https branch casts to
            // HttpsURLConnection for URLs that URLUtil reports as https.
            if (URLUtil.isHttpsUrl(requestData.url)) {
                connection = url.openConnection() as HttpsURLConnection
            } else {
                connection = url.openConnection() as HttpURLConnection
            }
        } catch (e: IOException) {
            logger.error("Failed to create connect instance")
            logger.error(e.toString())
            return null
        }

        // リクエスト情報の表示
        logger.debug("[ START HTTP REQUEST ]")
        logger.debug("Request URL : " +  requestData.url)
        logger.debug("[ HTTP HEADER ]")


        for ((headerKey, headerValue) in requestData.header) {


            connection.setRequestProperty(headerKey, headerValue)

            // リクエストヘッダの情報をログで表示する
            // Authorizationヘッダーは、先頭10文字以降をマスク
            val maskedHeaderValue: String?
            if (headerKey == "Authorization") {

                // Keeps the first 10 characters and turns each later one into '*', so "Bearer
                // abcdefgh" logs as "Bearer abc*****"; values of 10 or fewer characters log
                // unchanged.
                maskedHeaderValue =
                    headerValue.withIndex().map { if (it.index < 10) it.value else "*" }.joinToString(
                        ""
                    )
            } else {
                maskedHeaderValue = headerValue
            }
            logger.debug(headerKey + " : " + (maskedHeaderValue ?: "null"))
        }

        // Both timeouts are in milliseconds, so connect and read each give up after 20 seconds.
        connection.requestMethod = "GET"
        connection.connectTimeout = 20000
        connection.readTimeout = 20000



        requestData.listener?.onUrlLoaded(url)

        // A failed connect is only logged; the responseCode, responseMessage and inputStream calls
        // below connect implicitly and report their own IOException.
        try {
            connection.connect()
        } catch (e: IOException) {
            logger.warn("Failed to connect")
            logger.warn(e.toString())
        }
        // レスポンスを取得
        logger.debug("[ HTTP RESPONSE ]")

        // ステータスコードを取得（取得できない場合は -1）
        var statusCode: Int
        try {
            statusCode = connection.responseCode
        } catch (e: IOException) {
            logger.warn("Failed to get status code")
            logger.warn(e.toString())
            statusCode = -1
        }
        logger.debug("HTTP Response Code : " + statusCode)

        var message: String? = null
        try {
            message = connection.responseMessage
        } catch (e: IOException) {
            logger.warn("Failed to get message")
            logger.warn(e.toString())
        }
        logger.debug("HTTP Response Message : " + message)

        // レスポンスヘッダーを取得
        val header = HashMap<String, String>()
        val headerFields =  connection.headerFields
        if(headerFields != null) {
            for (key in headerFields.keys) {
                // Skips the null key that holds the status line; getHeaderField keeps one value
                // per name, so repeated headers become a single entry.
                if (key == null) {
                    continue
                }
                header[key] = connection.getHeaderField(key)
            }
        }
        // レスポンスボディを取得
        var body: String? = null
        val sb = StringBuilder()
        var reader: BufferedReader? = null
        try {
            // On error statuses getInputStream throws IOException, so body stays null while status
            // and headers are still returned.
            reader = BufferedReader(InputStreamReader(connection.inputStream))
            while (true) {
                // readLine drops line terminators, so a body of "a\nb" is stored as "ab".
                val lineString = reader.readLine() ?: break
                sb.append(lineString)
            }
            body = sb.toString()

        } catch (e: IOException) {
            logger.warn("Invalid Response Body")
            logger.warn(e.toString())
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    logger.warn("Failed to close reader")
                    logger.warn(e.toString())
                }
            }
        }


        requestData.listener?.onFinished()

        return HttpResponseData(statusCode, message, header, body)
    }
}
