/*
 * Tags pages of module "wcup" with pagetype "spnavi" and conttype "page" on construction.
 */
package app.tracking

import android.content.Context

class WorldCupTracker(context: Context) : ModuleTracker(context, MODULE_NAME) {

    companion object {
        private val MODULE_NAME = "wcup"
    }

    init {
        putPageData("pagetype", "spnavi")
        putPageData("conttype", "page")
    }
}
