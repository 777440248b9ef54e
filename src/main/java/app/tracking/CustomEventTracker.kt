/*
 * Logs one named custom event, attaching the caller's key-value data through addEventData before
 * logEvent.
 */
package app.tracking

import android.content.Context

class CustomEventTracker(context: Context) : BaseAnalyticsTracker(context, "") {

    fun sendCustomEvent(event: String, data: HashMap<String, String>) {
        addEventData(data)
        logEvent(event)
    }
}
