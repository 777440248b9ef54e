/*
 * Turns response JSON text into AagResponseData. Each read helper catches JSONException, logs it
 * and returns -1 or null, so one missing or mistyped field does not abort the whole parse. Only
 * blank input returns null outright, and only malformed JSON makes the constructor throw.
 */
package app.aag

import app.util3.AdLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ResponseParser {

    fun readInt(rootJson: JSONObject, key: String): Int {
        try {
            // isNull is true both for an absent key and an explicit JSON null, giving -1 in either
            // case.
            return if (rootJson.isNull(key)) -1 else rootJson.getInt(key)
        } catch (jsonException: JSONException) {
            AdLogger.error("Failed to parse response : $key")
            AdLogger.error(jsonException.toString())
        }

        return -1
    }

    fun readString(rootJson: JSONObject, key: String): String? {
        return try {
            // On Android, getString coerces a non-string value to its text form instead of
            // failing.
            if (rootJson.isNull(key)) null else rootJson.getString(key)
        } catch (jsonException: JSONException) {
            AdLogger.error("Failed to parse response : $key")
            AdLogger.error(jsonException.toString())
            null

        }
    }

    fun readJsonArray(rootJson: JSONObject, key: String): JSONArray? {
        return try {
            if (rootJson.isNull(key)) null else rootJson.getJSONArray(key)
        } catch (jsonException: JSONException) {
            AdLogger.error("Failed to parse response : $key")
            AdLogger.error(jsonException.toString())
            null
        }
    }

    fun readArrayString(array: JSONArray, index: Int, key: String): String? {
        return try {
            // A JSON null element makes getString throw, which this turns into null.
            array.getString(index)
        } catch (jsonException: JSONException) {
            AdLogger.error("Failed to parse response $key[$index]")
            AdLogger.error(jsonException.toString())
            null
        }
    }

    @Throws(JSONException::class)
    fun parseAdResponse(jsonString: String): AagResponseData? {
        // Blank text returns null before JSONObject would throw on it.
        if (jsonString.isBlank()) {
            return null
        }

        val rootJson = JSONObject(jsonString)
        val adUnitId = readString(rootJson, "adunit_id")
        val adType = readString(rootJson, "adtype")
        val responseCode = readInt(rootJson, "response_code")
        val message = readString(rootJson, "message")
        val requestId = readString(rootJson, "request_id")
        // The ads value is kept as raw text, so an object here arrives as its JSON string.
        val adJsonString = readString(rootJson, "ads")
        val adNum = readInt(rootJson, "ad_num")
        val omsdkJs = readString(rootJson, "omsdk_js")

        val mimpsList: MutableList<String?> = java.util.ArrayList()
        val currentMimpJsonArray = readJsonArray(rootJson, "mimps")
        if (currentMimpJsonArray != null) {
            // Unreadable or null elements are skipped, so ["a", null, "b"] yields a two-item list.
            for (i in 0 until currentMimpJsonArray.length()) {
                val mimp = readArrayString(currentMimpJsonArray, i, "mimps")
                if (mimp != null) {
                    mimpsList.add(mimp)
                }
            }
        }

        val latencyLogUrl: String? = readString(rootJson, "latency_log_url")
        // The URL is kept only when it is non-null and not blank.
        val latencyLogUrlToSend: String? = if (latencyLogUrl != null && !latencyLogUrl.isBlank()) latencyLogUrl else null
        // status is left null here, and absent numeric fields stay at -1.
        return AagResponseData(adUnitId, adType, responseCode, message, adJsonString, adNum, null, requestId, omsdkJs, mimpsList, latencyLogUrlToSend)
    }

    companion object
}
