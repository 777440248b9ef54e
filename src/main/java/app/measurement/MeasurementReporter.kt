/*
 * Collects client-side latency timings plus request, response and ad details for one ad load, then
 * posts them as JSON to the response's latency log URL. Callers mark each LatencyMetric with
 * recordStart and recordEnd, which write into a shared LatencyData, and supply the three info
 * objects through the setters. sendReport runs in the background and reads the current fields only
 * when its task executes, so info set after the call but before the task runs is still picked up.
 * buildPayload turns everything into the request body.
 */
package app.measurement

import app.aag.VideoAdSdkVersion
import android.content.Context
import android.os.Build
import http.HttpRequests
import jp.co.weltalin.android.ads.clientmeasurement.LatencyMetric
import org.json.JSONArray
import org.json.JSONObject
import ads.log.ThreadUtils
import app.util3.AdLogger
import app.util3.TaskExecutor
import java.util.HashMap
import java.util.concurrent.RejectedExecutionException

internal class MeasurementReporter(val context: Context) {
    private val latencyData = LatencyData()
    /**
     * Each of these three must be non-null when the report task runs, or nothing is sent.
     */
    private var requestInfo: RequestInfoData? = null
    private var responseInfo: ResponseInfoData? = null
    private var adInfo: AdInfoData? = null

    fun getAdInfo(): AdInfoData? {
        return adInfo
    }

    fun getLatencyData(): LatencyData {
        return latencyData
    }

    fun getRequestInfo(): RequestInfoData? {
        return requestInfo
    }

    fun getResponseInfo(): ResponseInfoData? {
        return responseInfo
    }

    fun setAdInfo(adInfo: AdInfoData?) {
        this.adInfo = adInfo
    }

    fun setRequestInfo(requestInfo: RequestInfoData?) {
        this.requestInfo = requestInfo
    }

    fun setResponseInfo(responseInfo: ResponseInfoData?) {
        this.responseInfo = responseInfo
    }

    /**
     * Only the first start per metric counts, so later calls cannot reset a running or finished
     * measurement.
     */
    fun recordStart(metric: LatencyMetric) {
        if (latencyData.getStartTime(metric) != null) return
        latencyData.setStartTime(metric, System.currentTimeMillis())
    }

    fun recordEnd(metric: LatencyMetric) {
        // Ending a metric that was never started is ignored.
        val startTime = latencyData.getStartTime(metric) ?: return
        // Only the first end counts, so the measured interval stays stable if recordEnd is called
        // twice.
        if (latencyData.getEndTime(metric) != null) return

        // Stores the elapsed duration, not a timestamp: a metric started at 1000 ms and ended at
        // 1250 ms is stored as 250.
        val endTime = System.currentTimeMillis() - startTime
        latencyData.setEndTime(metric, endTime)
    }

    fun sendReport() {
        // The fields are read into locals when the task executes, not when sendReport is called.
        val task = Runnable {
            val requestInfo = requestInfo
            val responseInfo = responseInfo
            val adInfo = adInfo
            if (requestInfo == null || responseInfo == null || adInfo == null) return@Runnable
            val url = responseInfo.latencyLogUrl
            // Without a log URL from the response there is nowhere to send, so the report is
            // dropped silently.
            if (url.isNullOrEmpty()) return@Runnable

            val jsonString = buildPayload(latencyData, requestInfo, responseInfo, adInfo)
            val header = HashMap<String, String>()
            header["Content-Type"] = "application/json"
            val result =
                HttpRequests.requestWithExtra(context, 2, url, header, jsonString)
            // A null result only logs a debug message, and the report is not retried.
            if (result == null) {
                AdLogger.debug("Failed to HTTP Request")
                return@Runnable
            }
            AdLogger.info("HTTP status code is ${result.statusCode}")
        }
        // Prefers the shared executor; if it is not alive or rejects the task, the same task runs
        // on a new thread, so the report is still attempted.
        if (TaskExecutor.isExecutorAlive()) {
            try {
                TaskExecutor.submit(task)
                return
            } catch (e: RejectedExecutionException) {
                // Do nothing
            }
        }
        // Fallback
        ThreadUtils.runOnNewThread(task)
    }

    /**
     * Builds an outer object whose "r" array holds one entry tagged with "p" and "d", with all
     * measurement fields nested under its "data" key.
     */
    fun buildPayload(
        latencyData: LatencyData,
        requestInfoData: RequestInfoData,
        responseInfoData: ResponseInfoData,
        adInfoData: AdInfoData
    ): String {
        val innerJsonObject = JSONObject().apply {
            put("app_adsdk_version", "8.32.1")
            put("app_vadsdk_version", VideoAdSdkVersion.getSdkName())
            put("app_id", context.packageName)
            // A null versionName is sent as an empty string.
            put(
                "app_version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            )
            put("device_os", "Android")
            put("device_os_version", Build.VERSION.RELEASE)
            put("device_name", Build.MODEL)
            put("device_network", NetworkInfo2.getNetworkType(context).orEmpty())
            put("adrequest_adunit_id", requestInfoData.adUnitId.orEmpty())
            put("adrequest_url_host", requestInfoData.urlHost.orEmpty())
            put("adrequest_is_test", requestInfoData.isTest)
            put("adresponse_request_id", responseInfoData.requestId.orEmpty())
            put("adresponse_adtype", responseInfoData.adtype.orEmpty())
            put("adresponse_ad_num", responseInfoData.adNum)
            // Nullable numbers and missing latencies become -1 instead of being omitted, so every
            // key is present in each payload.
            put("adresponse_response_code", responseInfoData.responseCode ?: -1)
            put("ad_design_code", adInfoData.designCode.orEmpty())
            // Reads the end map, which holds durations from recordEnd; a metric that was started
            // but not ended, or never started, is sent as -1.
            put(
                "latency_pre_processing_time",
                latencyData.getEndTime(LatencyMetric.PRE_PROCESSING_TIME)?.toInt() ?: -1
            )
            put(
                "latency_response_time",
                latencyData.getEndTime(LatencyMetric.RESPONSE_TIME)?.toInt() ?: -1
            )
            put(
                "latency_post_processing_time",
                latencyData.getEndTime(LatencyMetric.POST_PROCESSING_TIME)?.toInt() ?: -1
            )
            put(
                "latency_total_time",
                latencyData.getEndTime(LatencyMetric.TOTAL_TIME)?.toInt() ?: -1
            )
        }

        val jsonArray = JSONArray().apply {
            put(JSONObject().apply {
                put("p", "appadsdk")
                put("d", "client_measurement")
                put("data", innerJsonObject)
            })
        }

        val jsonObject = JSONObject().apply {
            put("r", jsonArray)
            put("tk", "YOUR_MEASUREMENT_TOKEN")
        }

        return jsonObject.toString()
    }
}
