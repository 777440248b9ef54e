/*
 * Analytics tracker fixed to the gamedetail_web module. The page title is attached as event data
 * once, at creation, so every event sent afterwards carries it.
 */
package jp.co.weltalin.android.sports.sportsnavi.core.ult

import android.content.Context
import app.tracking.BaseAnalyticsTracker

/**
 * Events of the full-screen game detail web page (pull to refresh) for the analytics log. The
 * title names the page.
 */
class UltEvent(context: Context, title: String) : BaseAnalyticsTracker(context, "gamedetail_web") {

    init {
        addEventData(hashMapOf("title" to title))
    }

    fun sendPullToRefresh() {
        logEvent("ptr")
    }
}
