/*
 * Fires beacon GET requests off the calling thread. send hands the data to sendAsync, which runs
 * performSend on the shared task executor, or on a new thread if that executor is not alive or
 * rejects the task. performSend may append a random cache-buster query parameter and then issues
 * the request through HttpClient. A failure is only logged, and nothing is returned to the caller.
 */
package beacon

import android.net.Uri
import app.util3.AdLogger
import app.util3.TaskExecutor
import java.net.HttpURLConnection
import java.security.SecureRandom
import java.util.concurrent.RejectedExecutionException

abstract class BeaconSender {

    companion object Dispatcher {

        /** キャッシュバスターパラメータ名  */
        internal val CACHE_BUSTER_NAME = "r"

        /** ログ出力用タグ  */
        internal val LABEL_START_BEACON_REQUEST = "START BEACON REQUEST"

        @JvmStatic
        fun send(data: BeaconRequestData) {
            sendAsync(data)
        }

        /**
         * リクエストURLにキャッシュバスターパラメータを付与します。
         *
         * @param url リクエストURL
         *
         * @return キャッシュバスターパラメータ付リクエストURL
         */
        fun appendCacheBuster(url: String): String {
            val random = SecureRandom()
            val builder = Uri.parse(url).buildUpon()
            return builder.appendQueryParameter(CACHE_BUSTER_NAME, random.nextDouble().toString())
                    .build()
                    .toString()
        }

        /** Sends a request asynchronously.  */
        fun sendAsync(data: BeaconRequestData) {
            val task = Runnable { performSend(data) }
            if (TaskExecutor.isExecutorAlive()) {
                try {
                    TaskExecutor.submit(task)
                } catch (e: RejectedExecutionException) {
                    Thread(task).start()
                }
            } else {
                // non executor
                val th = Thread(task)
                th.start()
            }
        }

        /**
         * リクエストを送信する
         *
         * @param data パラメータ情報
         */
        fun performSend(data: BeaconRequestData) {
            val logger = AdLogger
            logger.info("[ $LABEL_START_BEACON_REQUEST ]")
            // リクエストURLの組み立て
            val url: String
            if (data.cacheBusterEnabled) {
                url = appendCacheBuster(data.url)
            } else {
                url = data.url
            }
            val requestData = HttpRequestData(url, data.header)
            val response = HttpClient().execute(requestData)
            // ステータスコードの取得に失敗したらエラー
            if (response == null || response.statusCode != HttpURLConnection.HTTP_OK) {
                logger.fatal("beacon request failed")
            }
            // リスナーを参照
            data.listener
        }
    }
}
