/*
 * Initializes AnalyticsSdk with a fixed site name and device type, then reports screen views as a
 * label map. trackScreen is trackScreenWithContent with no content id or id type.
 */
package app.links

import analytics.AnalyticsSdk
import android.content.Context
import java.util.HashMap

object AnalyticsTracker {
    @JvmStatic
    fun initAnalytics(context: Context) {
        AnalyticsSdk.initialize(context, "YOUR_ANALYTICS_APP_ID", null)
        val siteName = "sports"
        AnalyticsSdk.setSiteName(siteName)
        val deviceType = "smartphone"
        AnalyticsSdk.setDeviceType(deviceType)
    }

    @JvmStatic
    fun trackScreen(screenName: String) {
        trackScreenWithContent(screenName, null, null)
    }

    @JvmStatic
    fun trackScreenWithContent(screenName: String, contentId: String?, idType: String?) {
        // All three keys are always put, so an absent contentId or idType reaches the SDK as a
        // null value, which HashMap accepts.
        val labelMap = HashMap<String, Any?>()
        labelMap["screen_name"] = screenName
        labelMap["content_id"] = contentId
        labelMap["id_type"] = idType
        AnalyticsSdk.sendScreenView(labelMap)
    }
}
