/*
 * Sends genre-specific tracking tags under the "undemenu" module. Construction records page data
 * derived from the genre ID, and later calls log single tab clicks or one view listing every tab
 * position plus the current one.
 */
package app.tracking

import android.content.Context
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TabMenu

/**
 * ジャンル別タグ送信クラス
 */
class GenreTracker
/**
 * コンストラクタ
 *
 * @param context Context
 * @param genreId ジャンルID
 */
(context: Context, genreId: String) : BaseAnalyticsTracker(context, "undemenu") {

    // Runs during construction, so page data is set before any click or view is logged.
    init {
        trackGenre(genreId)
    }

    // For example, "top" gives "pickup", "today_schedule" gives "today", and any other ID, such as
    // "baseball", gives "article".
    private fun resolvePageType(genreId: String): String = when (genreId) {
        "top" -> "pickup"
        "today_schedule" -> "today"
        else -> "article"
    }

    /**
     * ジャンル別にタグ送信
     * TODO API引っ張ってこれと同じ？
     * @param genreId ジャンルID
     */
    private fun trackGenre(genreId: String) {
        putPageData("pagetype", resolvePageType(genreId))
        putPageData("conttype", genreId)
    }

    fun trackCurrent(current: Int) {
        logClickWithPageId("curr", current.toString())
    }

    fun trackTabIndex(index: Int) {
        logClickWithPageId("tindex", index.toString())
    }

    /**
     * タブ一覧のタグ送信
     *
     * @param tabList       タブメニューデータのリスト
     * @param currTabPosition 現在表示しているタブ位置
     */
    fun trackTabs(tabList: List<TabMenu>, currTabPosition: Int) {

        // tindex 各タブの位置
        var tindex = 0
        // Only the list's size matters: three tabs add tindex entries 0, 1 and 2.
        for (ignored in tabList) {
            addLinkModule("tindex", tindex.toString())
            tindex++
        }

        // curr タブ全体の中の順番（左から何番目）
        addLinkModule("curr", currTabPosition.toString())

        logView() // trackingタグ送信
        // Clearing after the view keeps these links out of the next logged view.
        clearLinks()
    }

    companion object
}
