/*
 * Sends game detail analytics for module "bc_dtl"; init sets both pagetype and conttype to "game"
 * before any send method runs.
 */
package app.tracking

import android.content.Context

class GameDetailTracker(context: Context) : BaseAnalyticsTracker(context, MODULE_NAME) {

    companion object {

        private val MODULE_NAME = "bc_dtl"
    }

    init {
        setDefaultPage()
    }


    /**
     * pagetype, conttypeの設定
     */
    private fun setDefaultPage() {
        putPageData("pagetype", "game")
        putPageData("conttype", "game")
    }

    fun sendYtvLinkView() {
        logClickWithPageId("ytvlink", "0")
    }

    /**
     * Keeps the order used by every view method in these trackers: add links, then logView, then
     * clearLinks.
     */
    fun sendYtvLinkClick() {
        addLinkModule("ytvlink", "0")
        logView()
        clearLinks()
    }

    /** Modelクラス */
    class GameDetailEmpty

}
