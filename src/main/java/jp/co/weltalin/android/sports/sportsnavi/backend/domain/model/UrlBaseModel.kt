/*
 * Base for content items holding an optional url fixed at construction and a constant default key
 * "0". They also keep the latest native ad data passed to onAdReceived.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.sportsdata.nativead.NativeAdData
import app.ad.panel.AdDataListener

abstract class UrlBaseModel(val url: String?) :
    ContentItem, AdDataListener {

    val defaultKey = "0"
    var binder: NativeAdData? = null
        private set

    override fun spec(): ContentItem.ItemSpec {
        return super.spec()
    }

    override fun onAdReceived(adData: NativeAdData?) {
        binder = adData
    }
}
