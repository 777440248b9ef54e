/*
 * Base for content items carrying a public non-null text and a private topGameId, both fixed at
 * construction. They also keep the latest native ad data they receive.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.sportsdata.nativead.NativeAdData
import app.ad.panel.AdDataListener

abstract class TextPairBaseModel(val text: String, private val topGameId: String) :
    ContentItem, AdDataListener {

    var binder: NativeAdData? = null
        private set

    override fun spec(): ContentItem.ItemSpec {
        return super.spec()
    }

    override fun onAdReceived(adData: NativeAdData?) {
        binder = adData
    }
}
