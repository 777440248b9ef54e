/*
 * Base class for module trackers. trackLink logs one click, while trackLinkAndFlush adds the link,
 * logs a view and then clears links so they are not sent again.
 */
package app.tracking

import android.content.Context

abstract class ModuleTracker(context: Context, clModule: String) : BaseAnalyticsTracker(context, clModule) {

    class LinkPositionData(val clLink: String, val clPosition: String)

    class LinkData(val clLink: String, val clPosition: String)

    fun trackLink(clLink: String?, clPosition: String?) {
        // モジュールのtrackingタグ送信
        logClickWithPageId(clLink, clPosition)
    }

    fun trackLinkAndFlush(clLink: String?, clPosition: String?) {
        // モジュールのtrackingタグ送信して、直後にflushする
        addLinkModule(clLink, clPosition)
        logView()
        clearLinks()
    }
}
