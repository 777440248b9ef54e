/*
 * Olympic kart entry on AdModel that keeps the native ad from onAdReceived and has a fixed kart
 * key.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData

class OlympicKartItem : AdModel(), AdDataListener {
    var source: NativeAdData? = null
    override fun onAdReceived(data: NativeAdData?) {
        source = data
    }
    val kartKey = "olympic"

    override fun contentType(): Int = 2023
    override fun imageKey(): String = "olpkart"
}
