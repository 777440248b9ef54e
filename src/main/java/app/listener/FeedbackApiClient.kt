/*
 * Sends feedback, survey answers and status queries as HTTP(S) POST requests to URLs held in
 * FeedbackData, and reports each outcome through a listener. Each public method first checks that
 * its URL is present. The two submit methods also require a non-blank paramsM. Each then builds an
 * optional JSON body with buildRequestBody and passes it to postRequest. postRequest opens the
 * connection, adds a cookie from YJACookieLibrary when one is found, writes the body, connects and
 * reads the status and body, all synchronously on the calling thread. Each path that returns
 * normally ends with one callback on an OnAdErrorListener adapter, which each public method maps
 * to its own listener.
 */
package app.listener

import android.content.Context
import android.webkit.URLUtil
import app.util3.AdLogger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import jp.co.weltalin.android.ads.acookie.YJACookieLibrary
import jp.co.weltalin.android.ads.data.FeedbackData
import org.json.JSONException
import org.json.JSONObject

/**
 * フィードバックAPIリクエストクライアントクラス.
 *
 * このクラスでは、フィードバックに関するAPIリクエスト処理をおこないます。
 */
internal class FeedbackApiClient(
    private val context: Context,
    private val feedbackData: FeedbackData,
) {

    /**
     * リクエストボディを組み立てます.
     *
     * @param m リクエストパラメータm
     * @param o リクエストパラメータo（任意）
     * @param qn アンケート情報を送信する場合、質問回答の番号
     * @return リクエストボディ
     */
    @Suppress("NestedBlockDepth")
    private fun buildRequestBody(m: String, o: String?, qn: Int? = null): String? {
        // Any exception while building the JSON is caught here, and the caller then gets null;
        // postRequest treats a null body as no body at all. Example: m = "a", o = null, qn = 2
        // gives an object with the keys m and qn and no o key.
        val result = runCatching {
            val jsonObject = JSONObject().apply {
                put(RequestBodyKey.M, m)
                // o and qn are added only when non-null, so a missing optional value leaves its
                // key out rather than writing a JSON null.
                o?.let { put(RequestBodyKey.O, it) }
                qn?.let { put(RequestBodyKey.QN, it) }
            }
            jsonObject.toString()
        }
        return if (result.isSuccess) {
            result.getOrThrow()
        } else {
            AdLogger.warn("Failed to build request body JSON")
            null
        }
    }
    
    /**
     * HTTPS/HTTP通信を実施します.
     *
     * @param u APIのベースURL
     * @param body リクエストボディ
     * @param listener APIリクエスト処理結果を監視するオブザーバー
     *
     * 詳細はOnAdErrorListener参照
     */
    @Suppress("LongMethod", "ComplexMethod")
    private fun postRequest(
        u: String,
        body: String?,
        listener: OnAdErrorListener,
    ) {
        AdLogger.debug("[ START FEEDBACK API REQUEST ]")
        
        // URL() throws for a malformed string or an unknown or missing scheme; that ends the
        // request with onItemChanged(null) before any connection exists.
        val urlResult = runCatching { URL(u) }
        if (urlResult.isFailure) {
            AdLogger.warn("Invalid URL: $u")
            listener.onItemChanged(null)
            return
        }
        val url = urlResult.getOrThrow()
        AdLogger.debug("URL: $u")
        
        val connectionResult = runCatching {
            if (URLUtil.isHttpsUrl(u)) {
                url.openConnection() as HttpsURLConnection
            } else {
                url.openConnection() as HttpURLConnection
            }
        }
        if (connectionResult.isFailure) {
            AdLogger.warn("URL is Not http or https: $u")
            listener.onItemChanged(null)
            return
        }
        val connection = connectionResult.getOrThrow()
        
        val methodResult = runCatching { RequestMethod.POST }
        if (methodResult.isFailure) {
            AdLogger.warn("Invalid Method")
            listener.onItemChanged(null)
            return
        }
        // POST is used for all three requests, including the status query that has no body.
        connection.requestMethod = methodResult.getOrThrow()

        // The cookie value is looked up by reflection on a static no-argument getValueWithName. A
        // missing method, a non-String result or any thrown error all yield null, and then no
        // Cookie header is sent.
        val acookieResult = runCatching {
            val cookieLibraryClass = YJACookieLibrary::class.java
            val getValueWithNameMethod = cookieLibraryClass.getMethod("getValueWithName")
            getValueWithNameMethod.invoke(null) as? String
        }
        val acookie = if (acookieResult.isSuccess) acookieResult.getOrThrow() else null
        if (!acookie.isNullOrBlank()) {
            connection.setRequestProperty(
                RequestHeaderKey.COOKIE,
                acookie
            )
        }
        AdLogger.debug("A-Cookie: $acookie")
        
        // A null or blank body skips this block, so no Content-Type header is set and nothing is
        // written; fetchStatus always takes this path.
        if (!body.isNullOrBlank()) {
            val bodyResult = runCatching {
                connection.setRequestProperty(
                    RequestHeaderKey.CONTENT_TYPE,
                    RequestHeaderValue.APPLICATION_JSON
                )
                // A failure while opening or writing the output stream is treated like a connect
                // error: a timeout goes to onStart, anything else to onItemChanged(null). Timeouts
                // are set first because opening the stream connects. A body is written only with
                // output on.
                connection.readTimeout = HttpTimeout.READ_TIMEOUT_MS
                connection.connectTimeout = HttpTimeout.CONNECT_TIMEOUT_MS
                connection.doOutput = true
                val out = OutputStreamWriter(connection.outputStream)
                out.write(body)
                out.flush()
                out.close()
                AdLogger.debug("Request body: $body")
            }
            if (bodyResult.isFailure) {
                if (bodyResult.exceptionOrNull() is SocketTimeoutException) {
                    AdLogger.warn("Feedback request Timeout")
                    connection.disconnect()
                    listener.onStart()
                    return
                }
                AdLogger.warn("Feedback request body error")
                connection.disconnect()
                listener.onItemChanged(null)
                return
            }
        }
        
        // The timeouts are applied again here so that requests without a body, which skipped the
        // block above, still get the 20000 ms read and connect limits before connect().
        val readTimeoutResult = runCatching { HttpTimeout.READ_TIMEOUT_MS }
        val readTimeoutError = readTimeoutResult.exceptionOrNull()
        if (readTimeoutError != null) {
            AdLogger.warn("Invalid readTimeout value: $readTimeoutError")
            listener.onItemChanged(null)
            return
        }
        connection.readTimeout = readTimeoutResult.getOrThrow()
        
        val connectTimeoutResult = runCatching { HttpTimeout.CONNECT_TIMEOUT_MS }
        val connectTimeoutError = connectTimeoutResult.exceptionOrNull()
        if (connectTimeoutError != null) {
            AdLogger.warn("Invalid connectTimeout value: $connectTimeoutError")
            listener.onItemChanged(null)
            return
        }
        connection.connectTimeout = connectTimeoutResult.getOrThrow()
        
        // When a body was written, opening the output stream has already connected, so this call
        // adds nothing; without a body this is the first network contact. A SocketTimeoutException
        // maps to onStart and any other failure to onItemChanged(null).
        val connectResult = runCatching { connection.connect() }
        val connectError = connectResult.exceptionOrNull()
        if (connectError != null) {
            if (connectError is SocketTimeoutException) {
                AdLogger.warn("Feedback request Timeout")
                connection.disconnect()
                listener.onStart()
                return
            } else {
                AdLogger.warn("Feedback request error")
                connection.disconnect()
                listener.onItemChanged(null)
                return
            }
        }
        
        // Reading responseCode blocks until the status line arrives; HttpURLConnection returns -1
        // when the response is not valid HTTP.
        val responseCodeResult = runCatching { connection.responseCode }
        if (responseCodeResult.isFailure) {
            AdLogger.warn("get response code error")
            connection.disconnect()
            listener.onItemChanged(null)
            return
        }
        val responseCode = responseCodeResult.getOrThrow()
        AdLogger.debug("status code: $responseCode")
        
        // These three codes go to onItemChanged with the code, and no body is read. Every other
        // code, including other 4xx and 5xx values, goes on to read the body and ends in
        // onItemFailed.
        if (HttpStatus.SOCKET_ERROR == responseCode ||
            HttpStatus.REQUEST_BAD == responseCode ||
            HttpStatus.SERVER_ERROR == responseCode
        ) {
            listener.onItemChanged(responseCode)
            return
        }
        
        var line: String
        val responseBody = StringBuilder()
        // 読み込みに失敗した場合はnullのまま通知する
        var responseBodyString: String? = null
        
        // getInputStream throws for error statuses such as 404, so for those codes the reader is
        // null and responseBodyString stays null.
        val readerResult = runCatching {
            BufferedReader(InputStreamReader(connection.inputStream))
        }
        val reader: BufferedReader? = readerResult.getOrNull()
        
        if (reader != null) {
            // readLine drops line terminators, so lines are joined without newlines:
            // {\n"bl":true\n} becomes {"bl":true}. If reading throws partway, the partial text is
            // discarded and null is reported.
            runCatching {
                while (true) {
                    line = reader.readLine() ?: break
                    responseBody.append(line)
                }
                responseBodyString = responseBody.toString()
            }
            
            // readerをclose
            try {
                // Closing is attempted whether or not reading succeeded; a close failure is only
                // logged and does not change the reported result.
                reader.close()
            } catch (ignore: IOException) {
                AdLogger.warn("Failed to close reader")
                AdLogger.warn(ignore.toString())
            }
        }
        
        AdLogger.debug("Response body: $responseBodyString")
        AdLogger.debug("[ FINISH FEEDBACK API REQUEST ]")
        
        // The listener gets the status and body before disconnect, so its handling runs while the
        // connection is still open.
        listener.onItemFailed(responseCode, responseBodyString)
        connection.disconnect()
    }
    
    /**
     * フィードバックを送信します.
     *
     * @param listener フィードバック送信リクエスト処理結果を監視するオブザーバー
     *
     * 詳細はOnAdEventListener参照
     */
    fun submitFeedback(listener: OnAdEventListener) {
        // These checks run before any network work and guard the !! dereferences below; the URL is
        // checked first, so a request missing both reports only the URL warning.
        if (isBlankUrl(feedbackData.blockApiUrl)) {
            AdLogger.warn("Invalid feedback block URL: ${feedbackData.blockApiUrl}")
            listener.onItemChanged(null)
            return
        }
        if (isInvalidParams(feedbackData)) {
            AdLogger.warn("Invalid feedback params: $feedbackData")
            listener.onItemChanged(null)
            return
        }
        postRequest(
            feedbackData.blockApiUrl!!,
            buildRequestBody(feedbackData.paramsM!!, feedbackData.paramsO),
            object : OnAdErrorListener {
                override fun onStart() {
                    listener.onStart()
                }
                
                override fun onItemChanged(t: Int?) {
                    listener.onItemChanged(t)
                }
                
                // Only 204 counts as finished for a feedback submission. Any other code, including
                // 200, goes to onItemChanged with that code, and the response body is ignored.
                override fun onItemFailed(t: Int?, responseBody: String?) {
                    t?.let {
                        when (it) {
                            HttpStatus.SUCCESS_NO_CONTENT ->
                                listener.onItemFinished(it)
                            else ->
                                listener.onItemChanged(it)
                        }
                    } ?: run {
                        listener.onItemChanged(null)
                    }
                }
            }
        )
    }

    /**
     * アンケートを送信します.
     *
     * @param requestData リクエストデータ
     * @param listener フィードバック送信リクエスト処理結果を監視するオブザーバー
     *
     * 詳細はOnAdStateListener参照
     */
    fun submitEnquete(requestData: AnswerRequest, listener: OnAdStateListener) {
        if (isBlankUrl(feedbackData.enqueteApiUrl)) {
            AdLogger.warn("Invalid feedback enquete URL: ${feedbackData.enqueteApiUrl}")
            listener.onItemChanged(null)
            return
        }
        if (isInvalidParams(feedbackData)) {
            AdLogger.warn("Invalid feedback params: $feedbackData")
            listener.onItemChanged(null)
            return
        }
        // Same flow as submitFeedback, but posted to enqueteApiUrl, with the answer's
        // questionNumber added to the body as qn.
        postRequest(
            feedbackData.enqueteApiUrl!!,
            buildRequestBody(feedbackData.paramsM!!, feedbackData.paramsO, requestData.questionNumber),
            object : OnAdErrorListener {
                override fun onStart() {
                    listener.onStart()
                }
                
                override fun onItemChanged(t: Int?) {
                    listener.onItemChanged(t)
                }
                
                // As with feedback, only 204 reaches onItemFinished.
                override fun onItemFailed(t: Int?, responseBody: String?) {
                    t?.let {
                        when (it) {
                            HttpStatus.SUCCESS_NO_CONTENT ->
                                listener.onItemFinished(it)
                            else ->
                                listener.onItemChanged(it)
                        }
                    } ?: run {
                        listener.onItemChanged(null)
                    }
                }
            }
        )
    }

    /**
     * フィードバックのステータスを取得します.
     *
     * @param listener ステータス取得リクエスト処理結果を監視するオブザーバー
     *
     * 詳細はOnAdLoadListener参照
     */
    @Suppress("NestedBlockDepth")
    fun fetchStatus(listener: OnAdLoadListener) {
        // Unlike the submit methods, paramsM is not required here, because the status request is
        // posted with no body.
        if (isBlankUrl(feedbackData.statusApiUrl)) {
            AdLogger.warn("Invalid feedback status URL: ${feedbackData.statusApiUrl}")
            listener.onItemChanged(null)
            return
        }
        postRequest(
            feedbackData.statusApiUrl!!,
            null,
            object : OnAdErrorListener {
                override fun onStart() {
                    listener.onStart()
                }
                
                override fun onItemChanged(t: Int?) {
                    listener.onItemChanged(t)
                }
                
                override fun onItemFailed(t: Int?, responseBody: String?) {
                    t?.let {
                        when (it) {
                            // Only 200 is treated as loaded. A null or unparseable body still
                            // calls onItemLoaded, with both flags null. Example:
                            // {"bl":true,"en":false} gives bl = true and en = false.
                            HttpStatus.SUCCESS -> {
                                val responseBody2 = responseBody?.let { body ->
                                    parseResponseBody(body)
                                }
                                listener.onItemLoaded(
                                    it,
                                    FeedbackStatusResponseData(
                                        responseBody2?.bl,
                                        responseBody2?.en
                                    )
                                )
                            }
                            else ->
                                listener.onItemChanged(it)
                        }
                    } ?: run {
                        listener.onItemChanged(null)
                    }
                }
            }
        )
    }

    private fun isBlankUrl(url: String?): Boolean {
        return url.isNullOrBlank()
    }

    private fun isInvalidParams(data: FeedbackData): Boolean {
        return data.paramsM.isNullOrBlank()
    }

    /**
     * JSON that lacks either key, or holds a non-boolean value there, makes getBoolean throw, and
     * then both values become null together; a body with only one valid key never gives a
     * half-filled result.
     */
    private fun parseResponseBody(body: String): ResponseBody {
        if (body.isBlank()) {
            AdLogger.warn("Response body is blank")
            return ResponseBody(null, null)
        }
        return try {
            val json = JSONObject(body)
            ResponseBody(
                json.getBoolean(ResponseBodyKey.BLOCKS),
                json.getBoolean(ResponseBodyKey.ENQUETES)
            )
        } catch (e: JSONException) {
            AdLogger.warn("Failed to parse response body JSON")
            ResponseBody(null, null)
        }
    }

    /**
     * Null in either field means the body was blank or could not be parsed.
     */
    private data class ResponseBody(
        val bl: Boolean?,
        val en: Boolean?
    )

    /**
     * Constants shared by the request and parsing code; both timeouts are 20000 ms, that is 20
     * seconds each.
     */
    companion object {
        /**
         * リクエストボディパラメータキー定数クラス
         */
        private object RequestBodyKey {
            /** m */
            const val M = "m"

            /** qn */
            const val QN = "qn"

            /** o */
            const val O = "o"
        }

        /**
         * リクエストメソッド定数クラス
         */
        private object RequestMethod {
            /** HTTPメソッド：POST */
            const val POST = "POST"
        }

        /**
         * リクエストヘッダ付与KEY定数クラス
         */
        private object RequestHeaderKey {
            /** cookie */
            const val COOKIE = "Cookie"
            /** Content-Typeヘッダ */
            const val CONTENT_TYPE = "Content-Type"
        }

        /**
         * リクエストヘッダ付与VALUE定数クラス
         */
        private object RequestHeaderValue {
            /** application/json */
            const val APPLICATION_JSON = "application/json"
        }

        /**
         * レスポンスステータスコード定数クラス
         */
        private object HttpStatus {
            /** 返信コードなし(-1) */
            const val SOCKET_ERROR = -1
            /** リクエスト無効（400） */
            const val REQUEST_BAD = 400
            /** サーバエラー（500） */
            const val SERVER_ERROR = 500
            /** 成功 */
            const val SUCCESS = 200
            /** 成功なしコンテント */
            const val SUCCESS_NO_CONTENT = 204
        }

        /**
         * HTTP通信タイムアウト設定定数クラス
         */
        private object HttpTimeout {
            /** read:読み込みタイムアウト（ミリ秒） */
            const val READ_TIMEOUT_MS = 20000
            /** connect:接続タイムアウト（ミリ秒） */
            const val CONNECT_TIMEOUT_MS = 20000
        }

        /**
         * レスポンスボディパラメータキー定数クラス
         */
        private object ResponseBodyKey {
            /** bl */
            const val BLOCKS = "bl"
            /** en */
            const val ENQUETES = "en"
        }
    }
}
