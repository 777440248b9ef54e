/*
 * Olympic guidance section entry whose only state is the native ad stored by onAdReceived.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData

class OlympicGuidanceHolder : AdDataListener, ContentItem {
    var source: NativeAdData? = null
    override fun onAdReceived(data: NativeAdData?) {
        source = data
    }

    override fun contentType(): Int = 2026
}
