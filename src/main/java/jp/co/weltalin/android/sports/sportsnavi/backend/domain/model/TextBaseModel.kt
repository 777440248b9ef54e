/*
 * Base for content items carrying one non-null text, which is fixed at construction and read
 * through getText. They also keep the latest native ad data passed to onAdReceived.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.sportsdata.nativead.NativeAdData
import app.ad.panel.AdDataListener

abstract class TextBaseModel(private val text: String) : ContentItem, AdDataListener {

    var binder: NativeAdData? = null
        private set

    fun getText(): String {
        return text
    }

    override fun spec(): ContentItem.ItemSpec {
        return super.spec()
    }

    override fun onAdReceived(adData: NativeAdData?) {
        binder = adData
    }
}
