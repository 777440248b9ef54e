/*
 * A titled link item with content type 2104 and fixed code, category and schedule strings.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData

class WcupItem(val title: String, val url: String) : ContentItem, AdDataListener {
    val code = "0"

    val category = "wcup"

    val schedule = "mr_sche"

    /**
     * Set only through onAdReceived, which replaces the value on each call.
     */
    var binder: NativeAdData? = null
        private set

    override fun contentType(): Int {
        return 2104
    }

    override fun onAdReceived(binder: NativeAdData?) {
        this.binder = binder
    }
}
