/*
 * Base for the SDK loggers. A subclass supplies logName and its own fields, and send merges those
 * with common fields before passing them to a DataLakeLogger built from the context, cookie and
 * token. The OS version and device model are read once in the companion object and shared by all
 * loggers.
 */
package jp.co.weltalin.android.yvp.sdklog

import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import analytics.DataLakeLogger
import jp.co.weltalin.android.yvp.log.OnLogListener

abstract class BaseLogger(
    @get:VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val context: Context,
    private val eiCookie: String?,
    private val accessToken: String?,
    private val domain: String,
    private val serviceKey: String?
) {

    companion object {
        private val osVersion: String = Build.VERSION.SDK_INT.toString()
        private val deviceModel: String = Build.MODEL
    }

    private var client: DataLakeLogger =
        DataLakeLogger(context, eiCookie, accessToken)

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildCommonParams(params: Map<String, String>): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            // Caller params go in first, so a caller key such as "domain" or "os" is overwritten
            // by the common value.
            putAll(params)
            put("sdk_ver", "4.5.0")
            put("domain", domain)
            // service_key is added only when serviceKey is non-null.
            serviceKey?.also {
                put("service_key", it)
            }
            put("os", "Android")
            put("os_ver", osVersion)
            put("device", deviceModel)
        }
    }

    abstract val logName: String

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun send(params: Map<String, String>, logType: OnLogListener.LogType) {
        client.sendLog("YOUR_APP_ID", "yvp", logName, buildCommonParams(params), logType)
    }

    /**
     * The listener goes straight to the client, and a null is passed through as given.
     */
    fun setLogListener(listener: OnLogListener?) {
        client.setListener(listener)
    }
}
