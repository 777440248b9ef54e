/*
 * Medal-count card for the Olympic guidance section. It holds gold, silver and bronze totals with
 * text getters, plus optional labels and the native ad stored by onAdReceived.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData

data class OlympicGuidanceMedal (
    var gold: Int = 0,
    var silver: Int = 0,
    var bronze: Int = 0,
    var url: String,
) : AdDataListener, ContentItem {
    var source: NativeAdData? = null
    override fun onAdReceived(data: NativeAdData?) {
        source = data
    }
    var title: String? = null
    var subtitle: String? = null
    var label: String? =null

    override fun contentType(): Int = 2021

    val goldText: String get() = gold.toString()
    val silverText: String get() = silver.toString()
    val bronzeText: String get() = bronze.toString()
}
