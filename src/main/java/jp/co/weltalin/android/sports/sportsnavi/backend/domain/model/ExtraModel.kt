/*
 * ContentItem of content type 2 with nullable text, link and image fields. It also listens for
 * native ad data and keeps the latest value it receives in binder.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.text.TextUtils
import app.sportsdata.nativead.NativeAdData
import app.ad.panel.AdDataListener

class ExtraModel : ContentItem, AdDataListener {

    var title: String? = null
    var label: String? = null
    var subtitle: String? = null
    var clLink: String? = null
    var image: String? = null

    val extraTag: String = "extra"
    val separator: String = "_"
    val defaultCode: String = "0"

    /**
     * Overwritten by every onAdReceived call, including a call with null.
     */
    var binder: NativeAdData? = null

    override fun contentType(): Int {
        return 2
    }

    override fun spec(): ContentItem.ItemSpec {
        return super.spec()
    }

    override fun onAdReceived(adData: NativeAdData?) {
        binder = adData
    }

    /**
     * True only when both title and subtitle are null or empty; label, clLink and image are
     * ignored.
     */
    fun isEmptyContent(): Boolean {
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(subtitle)
    }
}
