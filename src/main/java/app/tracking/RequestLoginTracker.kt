/*
 * Sends login prompt analytics with module and pagetype both "reqlogin".
 */
package app.tracking

import android.content.Context

class RequestLoginTracker(context: Context) : BaseAnalyticsTracker(context, MODULE) {

    companion object {
        private val MODULE = "reqlogin"
    }

    init {
        putPageData("pagetype", MODULE)
    }

    fun sendLoginOn() {
        logClickWithPageId("_", "1")
    }

    fun sendLoginOff() {
        logClickWithPageId("_", "0")
    }

    /**
     * Registers link "_" positions 0 and 1, the positions sendLoginOff and sendLoginOn log on
     * click.
     */
    fun sendLoginClicks() {
        addLinkModule("_", "0")
        addLinkModule("_","1")
        logView()
        clearLinks()
    }
}
