/*
 * Turns one video-info JSON response into a YvpVideoInfo by filling private fields step by step
 * and then passing them to the constructor. parse reads the first element of ResultSet.Result and
 * runs each section parser over it. The video URL, ad and log sections are optional: a
 * JSONException in them is swallowed and keeps whatever was collected up to that point. The basic
 * info, thumbnail and Check sections are required, and their exceptions propagate out of parse.
 * The lists are only appended to and never cleared, so the fields carry state from one call to the
 * next.
 */
package app.video2

import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.yvp.videoinfo.YvpVideoInfo
import jp.co.weltalin.android.yvp.videoinfo.params.YvpRequestParams
import org.json.JSONException
import org.json.JSONObject

class VideoInfoParser {
    private var title: String? = null
    private var contentId: Int? = null
    private var thumbnailUrl: String? = null
    private var thumbnailWidth: Int = 0
    private var thumbnailHeight: Int = 0
    private var logData: YvpVideoInfo.VideoInfoDetail? = null
    private var videoUrls: ArrayList<YvpVideoInfo.VideoFile> = arrayListOf()
    private var ads: ArrayList<YvpVideoInfo.AdInfo> = arrayListOf()
    private var duration: Long = 0L
    private var targetAspectRatio = ""
    private var invalidReasons: ArrayList<Int> = arrayListOf()

    /**
     * Throws JSONException if ResultSet, Result or its first element is missing. Only index 0 is
     * used, and any further results are ignored.
     */
    fun parse(requestParams: YvpRequestParams, json: JSONObject): YvpVideoInfo {
        val resultSet = json.getJSONObject("ResultSet")
        val result = resultSet.getJSONArray("Result")
        val resultObject = result.getJSONObject(0)
        parseVideoUrls(resultObject)
        parseBasicInfo(resultObject)
        parseAds(resultObject)
        parseThumbnail(resultObject)
        parseLogData(resultObject)
        parseInvalidReasons(resultObject)
        // contentId is always set when this line is reached, because parseBasicInfo throws before
        // returning otherwise. The toString therefore yields its decimal text.
        return YvpVideoInfo(contentId?.toString(), title, duration, thumbnailUrl,
                thumbnailWidth, thumbnailHeight, logData, videoUrls, ads, invalidReasons,
                targetAspectRatio, requestParams)
    }

    @VisibleForTesting
    internal fun parseVideoUrls(resultJson: JSONObject) {
        try {
            val videoUrlSet = resultJson.getJSONObject("VideoUrlSet")
            val videoUrl = videoUrlSet.getJSONArray("VideoUrl")
            val count = videoUrl.length()
            for (i in 0 until count) {
                val jsonObject = videoUrl.getJSONObject(i)
                val url = jsonObject.getString("Url")
                val bitrate = jsonObject.getInt("bitrate")
                val delivery = jsonObject.getString("delivery")
                videoUrls.add(YvpVideoInfo.VideoFile(url, bitrate, delivery))
            }
        } catch (e: JSONException) {
            //no op
        }

    }

    @VisibleForTesting
    internal fun parseBasicInfo(resultJson: JSONObject) {
        // The key here is lower case, unlike the other keys. getInt also accepts numeric strings.
        contentId = resultJson.getInt("contentid")
        title = resultJson.getString("Title")
        duration = resultJson.getLong("Duration")
        targetAspectRatio = resultJson.getString("TargetAspectRatio")
    }

    @VisibleForTesting
    internal fun parseThumbnail(resultJson: JSONObject) {
        val thumbnail = resultJson.getJSONObject("Thumbnail")
        thumbnailUrl = thumbnail.getString("ThumbnailUrl")
        thumbnailWidth = thumbnail.getInt("ThumbnailWidth")
        thumbnailHeight = thumbnail.getInt("ThumbnailHeight")
    }

    @VisibleForTesting
    internal fun parseLogData(resultJson: JSONObject) {
        try {
            val logDataSet = resultJson.getJSONObject("LogDataSet")
            val logDataArray = logDataSet.getJSONArray("LogData")
            val count = logDataArray.length()
            for (i in 0 until count) {
                val logDataJson = logDataArray.getJSONObject(i)
                val type = logDataJson.getString("Type")

                if (type != "dlstlog") {
                    continue
                }

                val token = logDataJson.getString("Token")
                val project = logDataJson.getString("Project")
                val dataSet = logDataJson.getString("Dataset")
                val dataMap = mutableMapOf<String, String>()
                val data = logDataJson.getJSONObject("Data")
                val keys = data.keys()
                // Every value in Data is stored as text, since getString coerces numbers and
                // booleans to strings.
                for (key in keys) {
                    val value = data.getString(key)
                    dataMap[key] = value
                }
                logData = YvpVideoInfo.VideoInfoDetail(token, project, dataSet, dataMap)
                break
            }
        } catch (e: JSONException) {
            //no op
        }

    }

    @VisibleForTesting
    internal fun parseAds(resultJson: JSONObject) {
        try {
            val adSet = resultJson.getJSONObject("AdSet")
            val adArray = adSet.getJSONArray("Ad")
            val count = adArray.length()
            for (i in 0 until count) {
                val adJson = adArray.getJSONObject(i)
                val insertPos = adJson.getString("InsertPos")
                val insertTime = adJson.getInt("InsertTime")
                val position = adJson.getString("Position")
                val ad = YvpVideoInfo.AdInfo(insertPos, insertTime, position)
                ads.add(ad)
            }
        } catch (e: JSONException) {
            //no op
        }

    }

    @VisibleForTesting
    fun parseInvalidReasons(resultJson: JSONObject) {
        val check = resultJson.getJSONObject("Check")
        if (check.getInt("Domestic") != 0) {
            invalidReasons.add(YvpVideoInfo.InvalidReason.REGION_RESTRICTION_DENIED.value)
        }
        if (check.getInt("Device") != 0) {
            invalidReasons.add(YvpVideoInfo.InvalidReason.DEVICE_DENIED.value)
        }
        if (check.getInt("Status") != 0) {
            invalidReasons.add(YvpVideoInfo.InvalidReason.ACCESS_FORBIDDEN.value)
        }
        if (check.getInt("Period") != 0) {
            invalidReasons.add(YvpVideoInfo.InvalidReason.OUT_OF_TERM.value)
        }
        if (check.getInt("Domain") != 0) {
            invalidReasons.add(YvpVideoInfo.InvalidReason.DOMAIN_DENIED.value)
        }
    }

}
