/*
 * Sends header analytics for module "nav" with pagetype "header"; the context may be null and is
 * handed to BaseAnalyticsTracker as is.
 */
package app.tracking

import android.content.Context

/**
 * ヘッダー（hamburger, tab, logo）の
 * アナリティクスを送信する
 */
class NavigationTracker(context: Context?) : BaseAnalyticsTracker(context, MODULE_NAME) {

    companion object {
        private val MODULE_NAME = "nav"
    }

    init {
        setHeaderPage()
    }

    /**
     * pagetypeの設定
     */
    private fun setHeaderPage() {
        putPageData("pagetype", "header")
    }

    /**
     * Registers the three header links ham, logo and tab, each at position 0, in one view.
     */
    fun sendHeaderAll() {
        addLinkModule("ham", "0")
        addLinkModule("logo", "0")
        addLinkModule("tab", "0")
        logView()
        clearLinks()
    }

    fun sendLogoClick() {
        logClickWithPageId("logo", "0")
    }

    fun sendHamClick() {
        logClickWithPageId("ham", "0")
    }

    fun sendTabClick() {
        logClickWithPageId("tab", "0")
    }

}
