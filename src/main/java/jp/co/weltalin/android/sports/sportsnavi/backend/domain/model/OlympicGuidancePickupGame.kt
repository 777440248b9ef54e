/*
 * Pickup game card for the Olympic guidance section. It keeps the native ad from onAdReceived and
 * exposes its content type as ITEM_VH so that other code can match it.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData

data class OlympicGuidancePickupGame (
    var title: String,
    var subTitle: String,
    var statusLabel: Int = 0,
    var url: String,
    var isFinal: Boolean = false,
    var isJapaneseAthlete: Boolean = false,
    var position: Int = 0,
) : AdDataListener, ContentItem {
    var source: NativeAdData? = null
    override fun onAdReceived(data: NativeAdData?) {
        source = data
    }
    var thumbnail: String? = null
    var subtitleLabel: String? = null

    override fun contentType(): Int = ITEM_VH

    val positionText: String get() = position.toString()

    /**
     * Only status 0 gives true, and any other value, negative ones included, counts as started.
     */
    val isNotStarted: Boolean get() = statusLabel == 0

    companion object {
        const val ITEM_VH = 2024
    }
}
