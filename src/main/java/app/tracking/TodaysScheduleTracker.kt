/*
 * Sends today's schedule analytics for module "todaysch" with pagetype "today" and the genre as
 * conttype.
 */
package app.tracking

import android.content.Context

/**
 * todaysch モジュールのアナリティクスイベントを送信するためのクラス
 */
class TodaysScheduleTracker(contextArg: Context, genreId: String) :
        BaseAnalyticsTracker(contextArg, "todaysch") {

    companion object {}

    init {
        putPageData("pagetype", "today")
        putPageData("conttype", genreId)
    }

    fun sendIndexRange(dateCount: Int) {
        // Positions run 0 to dateCount minus 1, so 7 dates give 0 to 6; zero adds none.
        for (index in 0 until dateCount) {
            addLinkModule("_", index.toString())
        }
        logView()
        clearLinks()
    }

    fun sendSelectedIndex(clPosition: Int) {
        logClickWithPageId("_", clPosition.toString())
    }
}
