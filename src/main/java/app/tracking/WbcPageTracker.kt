/*
 * Tags pages of module "wbc" with pagetype "spnavi" and conttype "page" on construction.
 */
package app.tracking

import android.content.Context

class WbcPageTracker(context: Context) : ModuleTracker(context, MODULE_NAME) {

    companion object {
        private val MODULE_NAME = "wbc"
    }

    init {
        putPageData("pagetype", "spnavi")
        putPageData("conttype", "page")
    }
}
