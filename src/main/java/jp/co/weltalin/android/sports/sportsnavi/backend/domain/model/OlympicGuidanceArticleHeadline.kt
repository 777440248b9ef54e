/*
 * Ranked article headline for the Olympic guidance section. It keeps the native ad passed to
 * onAdReceived in source and exposes its position as text, so position 3 gives "3".
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData

data class OlympicGuidanceArticleHeadline (
    var title: String,
    var copyright: String,
    var thumbnail: String,
    var url: String,
    var position: Int = 0,
) : AdDataListener, ContentItem {
    var source: NativeAdData? = null
    override fun onAdReceived(data: NativeAdData?) {
        source = data
    }
    var category: String? = null
    var sectionTitle: String? = null

    override fun contentType(): Int = 2022

    val positionText: String get() = position.toString()
}
