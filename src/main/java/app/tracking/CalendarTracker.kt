/*
 * Sends calendar analytics: init sets pagetype "score" and the genre as conttype; view methods add
 * link modules, log one view and clear links; click methods log one position.
 */
package app.tracking

import android.content.Context

/**
 * カレンダーのアナリティクスイベントを送信するためのクラス
 */
class CalendarTracker(context: Context, genreId: String?) : BaseAnalyticsTracker(context, MODULE_NAME) {

    companion object {
        private val MODULE_NAME = "calendar"
    }

    init {
        putPageData("pagetype", "score")
        putPageData("conttype", genreId)
    }

    fun sendCalendarAll() {
        addLinkModule("close", "0")
        addLinkModule("gm_recen", "0")
        addLinkModule("day", "0")
        logView()
        clearLinks()
    }

    /**
     * Adds lg_slct positions 0 to leaguesCount minus 1, so 3 gives 0, 1 and 2; zero adds none but
     * still logs the view.
     */
    fun sendLeagueRange(leaguesCount: Int) {
        for (index in 0 until leaguesCount) {
            addLinkModule("lg_slct", index.toString())
        }
        logView()
        clearLinks()
    }

    fun sendCloseClick() {
        logClickWithPageId("close", "0")
    }

    fun sendDayClick() {
        logClickWithPageId("day", "0")
    }

    fun sendLeagueSelect(clPosition: String) {
        logClickWithPageId("lg_slct", clPosition)
    }

    fun sendRecentGameClick() {
        logClickWithPageId("gm_recen", "0")
    }

}
