/*
 * Page-view and click tracker for the gamedetail_web module. The constructor sets the page type
 * and title once. sendView registers the back and refresh links, logs the view and clears the
 * links, and the click methods log against those same link names with the same "0" id.
 */
package jp.co.weltalin.android.sports.sportsnavi.core.ult

import android.content.Context
import app.tracking.BaseAnalyticsTracker

/**
 * The links of the full-screen game detail web page (back, refresh) and its page view, for the
 * analytics log. The title names the page.
 */
class UltLink(context: Context, title: String) : BaseAnalyticsTracker(context, MODULE_NAME) {

    companion object {
        private const val MODULE_NAME = "gamedetail_web"
    }

    init {
        putPageData("pagetype", "score")
        putPageData("title", title)
    }

    fun sendView() {
        addLinkModule("back", "0")
        addLinkModule("refresh", "0")
        logView()
        clearLinks()
    }

    fun sendBackClick() {
        logClickWithPageId("back", "0")
    }

    fun sendRefreshClick() {
        logClickWithPageId("refresh", "0")
    }
}
