/*
 * Wraps native ad data and a mutable tag as a content item that reports content type 18.
 */
package app.ad.panel

import app.sportsdata.nativead.NativeAdData
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem

open class AdItem(var adData: NativeAdData, var tag: String) : ContentItem {
    val panelType = "toppanel"
    val separator = "_"
    val defaultValue = "0"

    override fun contentType(): Int {
        return 18
    }
}
