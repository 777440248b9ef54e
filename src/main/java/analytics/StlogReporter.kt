/*
 * Reports video playback progress to the data lake for one video. The first onProgress starts a
 * session and sends at once; later calls send only once the update time is at least ten seconds
 * past the last send. reportProgress sends unconditionally, then clears the session so the next
 * onProgress starts a new one. Each record carries session, device, bandwidth, screen and position
 * fields merged with the video's own data list, and errors go to an ErrorLogger on the main
 * thread.
 */
package analytics

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.yvp.connection.BandWidth
import jp.co.weltalin.android.yvp.error.YvpError
import jp.co.weltalin.android.yvp.log.OnLogListener
import jp.co.weltalin.android.yvp.sdklog.ErrorLogger
import jp.co.weltalin.android.yvp.videoinfo.YvpVideoInfo
import java.util.concurrent.TimeUnit

class StlogReporter(
    private val context: Context,
    private val stlogData: YvpVideoInfo.VideoInfoDetail,
    private val eiCookie: String?,
    private val accessToken: String?,
    private val serviceKey: String,
    private var screenName: String?,
    private val domain: String,
    private val contentId: String,
    private val actionId: String
) {
    private val dataLakeLogger = DataLakeLogger(context, eiCookie, accessToken)
    private var sessionId: String? = null
    private val platform = "and"
    private var lastSentTime: Long = 0
    private val sizeCode = "M"

    /**
     * Minimum gap, in updateTime milliseconds, between two progress sends after the first.
     */
    private val intervalMillis = 10 * 1000L

    private fun sendErrorLog(errorLogger: ErrorLogger, error: YvpError) {
        errorLogger.logError(
            contentId,
            error.code,
            error.detail
        )
    }

    @VisibleForTesting
    fun createErrorTask(
        logger: ErrorLogger,
        yvpError: YvpError
    ) = Runnable {
        sendErrorLog(logger, yvpError)
    }
    @VisibleForTesting
    fun sendLog(updateTime: Long, playPosition: Int) {
        // No session means no record: reportProgress before any onProgress, or right after a
        // reset, sends nothing.
        val data = buildParams(updateTime, playPosition) ?: return
        dataLakeLogger.sendLog(
            token = stlogData.token,
            project = stlogData.project,
            tableName = stlogData.dataSet,
            params = data,
            logType = OnLogListener.LogType.ST_LOG
        )
    }

    @VisibleForTesting
    fun buildParams(updateTime: Long, playPosition: Int): Map<String, String>? {
        val sessionId = sessionId ?: return null
        val params = LinkedHashMap<String, String>().apply {
            put("sid", sessionId)
            put("dev", platform)
            put("bw", BandWidth.get(context).toString())
            put("service_key", serviceKey)
            screenName?.let { put("screen_name", it) }
            // Milliseconds are truncated to whole seconds: 12999 becomes 12.
            put("str_sec", TimeUnit.MILLISECONDS.toSeconds(updateTime).toInt().toString())
            put("ssize", sizeCode)
            put("domain", domain)
            put("str_pos", playPosition.toString())
            // stlogData.dataList is added last, so it overrides any key set above with the same
            // name.
            putAll(stlogData.dataList)
        }
        return params
    }

    @VisibleForTesting
    fun reportError(yvpError: YvpError) {
        // A fresh ErrorLogger is built per error and the log call is posted to the main looper, so
        // it runs later on the main thread.
        createLogger().let { errorLogger ->
            Handler(Looper.getMainLooper()).post(createErrorTask(errorLogger, yvpError))
        }
    }

    @VisibleForTesting
    fun createSessionId(): String =
        try {
            SessionIdGenerator.createSessionId(contentId)
        } catch (e: Exception) {
            // The fallback is non-null, so onProgress still treats the session as started and
            // sends.
            reportError(YvpError.withException(YvpError.CANNOT_CREATE_SESSIONID, e))
            ""
        }

    @VisibleForTesting
    fun createLogger(): ErrorLogger {
        val logger = ErrorLogger(
            context,
            eiCookie,
            accessToken,
            domain,
            serviceKey,
            actionId
        )
        logger.setLogListener(dataLakeLogger.getListener())
        return logger
    }

    @VisibleForTesting
    fun resetSession() {
        sessionId = null
        lastSentTime = 0
    }

    fun setListener(listener: OnLogListener?) {
        dataLakeLogger.setListener(listener)
    }

    fun updateScreenName(screenName: String?) {
        this.screenName = screenName
    }

    fun onProgress(updateTime: Long, playPosition: Int) {
        // Trace: after the first call lastSentTime is still 0, so a call at 12000 gives 0 + 10000
        // - 12000 = -2000, sends and stores 12000; a call at 20000 gives 2000 and is skipped; one
        // at 22000 gives 0 and sends.
        val timeUntilNextLog = lastSentTime + (intervalMillis - updateTime)
        if (sessionId == null) {
            sessionId = createSessionId()
            sendLog(updateTime, playPosition)
            return
        }
        if (timeUntilNextLog <= 0) {
            sendLog(updateTime, playPosition)
            lastSentTime = updateTime
        }
    }

    fun reportProgress(updateTime: Long, playPosition: Int) {
        sendLog(updateTime, playPosition)
        resetSession()
    }
}
