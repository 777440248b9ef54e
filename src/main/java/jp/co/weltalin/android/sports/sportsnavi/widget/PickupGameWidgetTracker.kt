/*
 * Sends analytics for the pickup game widget through BaseAnalyticsTracker under the name pkgame,
 * with pagetype set to widgets. Each element (icon, game, back, next) has a click method that adds
 * a link module, logs with logView and clears the links. Each also has a view method that calls
 * logClickWithPageId with the same module and id. The companion helpers build a fresh tracker on
 * every call and run the click method before the view method.
 */
package jp.co.weltalin.android.sports.sportsnavi.widget

import android.content.Context
import app.tracking.BaseAnalyticsTracker

/**
 * ウィジェットのトラッキングタスク
 */
class PickupGameWidgetTracker(context: Context) : BaseAnalyticsTracker(context, "pkgame") {
    init {
        // Set once at construction, so every log from this instance carries the page type.
        putPageData("pagetype", "widgets")
    }

    /**
     * アイコンのイベントログ
     */
    fun trackIconView() {
        logClickWithPageId("icon", "0")
    }

    /**
     * アイコンのイベントログ
     */
    fun trackIconClick() {
        addLinkModule("icon", "0")
        logView()
        // Clearing after logView keeps this link module out of the next log from the same tracker.
        clearLinks()
    }

    /**
     * ゲームのイベントログ
     */
    fun trackGameView(index: Int) {
        // The game index becomes the id string, so index 2 gives "2". The other elements always
        // use "0".
        logClickWithPageId("game", index.toString())
    }

    /**
     * ゲームのイベントログ
     */
    fun trackGameClick(index: Int) {
        addLinkModule("game", index.toString())
        logView()
        clearLinks()
    }

    /**
     * バックのイベントログ
     */
    fun trackBackView() {
        logClickWithPageId("back", "0")
    }

    /**
     * バックのイベントログ
     */
    fun trackBackClick() {
        addLinkModule("back", "0")
        logView()
        clearLinks()
    }

    /**
     * ネクストのイベントログ
     */
    fun trackNextView() {
        logClickWithPageId("next", "0")
    }

    /**
     * ネクストのイベントログ
     */
    fun trackNextClick() {
        addLinkModule("next", "0")
        logView()
        clearLinks()
    }

    companion object {
        /**
         * アイコンのイベントログ
         */
        fun logIconEvents(context: Context) {
            // A new tracker per call, so link state never carries over between helper calls.
            val tracker = PickupGameWidgetTracker(context)
            tracker.trackIconClick()
            tracker.trackIconView()
        }

        /**
         * ゲームのイベントログ
         */
        fun logGameEvents(context: Context, index: Int) {
            val tracker = PickupGameWidgetTracker(context)
            tracker.trackGameClick(index)
            tracker.trackGameView(index)
        }

        /**
         * バックのイベントログ
         */
        fun logBackEvents(context: Context) {
            val tracker = PickupGameWidgetTracker(context)
            tracker.trackBackClick()
            tracker.trackBackView()
        }

        /**
         * ネクストのイベントログ
         */
        fun logNextEvents(context: Context) {
            val tracker = PickupGameWidgetTracker(context)
            tracker.trackNextClick()
            tracker.trackNextView()
        }
    }
}
