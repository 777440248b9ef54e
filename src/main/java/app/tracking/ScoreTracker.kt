/*
 * Sends score screen analytics under module "score"; gameFinished starts false and turns true only
 * after sendGameTopNavigation, after which the position methods shift clPosition by 3.
 */
package app.tracking

import android.content.Context
import app.ad.GameTopNavigation

/**
 * スコア画面のアナリティクスイベントを送信するためのクラス
 */
class ScoreTracker(context: Context, genreId: String?) : BaseAnalyticsTracker(context, MODULE_NAME) {

    companion object {

        private val MODULE_NAME = "score"
    }

    private var gameFinished: Boolean = false

    init {
        setDefaultPage(genreId)
    }


    /**
     * pagetypeの設定
     */
    private fun setDefaultPage(genreId: String?) {
        putPageData("pagetype", "score")
        putPageData("conttype", genreId)
    }

    fun sendPositionAll(clPosition: String) {
        // clPosition must parse as an integer or parseInt throws; "1" is sent as "1" before the
        // navigation view and as "4" after it.
        val linkId = if (gameFinished) 3 else 0
        addLinkModule("_", (Integer.parseInt(clPosition) + linkId).toString())
        logView()
        clearLinks()
    }

    fun sendPositionClick(clPosition: String) {
        val position = if (gameFinished) 3 else 0
        logClickWithPageId("_", (Integer.parseInt(clPosition) + position).toString())
    }

    fun sendGameStatusZero() {
        logClickWithPageId("_", "0")
    }

    fun sendGameStatusOne() {
        logClickWithPageId("_", "1")
    }

    fun sendGameStatusTwo() {
        logClickWithPageId("_", "2")
    }

    fun sendGameTopNavigation(gameTopNavigation: GameTopNavigation) {
        // Position 2 is added only with a beforeDate and 0 only with a nextDate; 1 is always
        // added, so a view lacking both dates holds just 1.
        if (!gameTopNavigation.beforeDate.isNullOrEmpty()) {
            addLinkModule("_", "2")
        }
        if (!gameTopNavigation.nextDate.isNullOrEmpty()) {
            addLinkModule("_", "0")
        }
        addLinkModule("_", "1")
        logView()
        clearLinks()
        gameFinished = true
    }

    /** Modelクラス */
    class ClickPositionItem(val genreId: String, val clPosition: String)


    class GenreClickPosition(val genreId: String, val clPosition: String)
}
