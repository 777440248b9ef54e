/*
 * Ad item of content type 19 that builds a ContentParams request from its ad's id, its tag and the
 * ad data.
 */
package app.ad.panel

import player.ContentParams
import app.sportsdata.nativead.NativeAdData

class AdRequestItem(adData: NativeAdData, tag: String) : AdItem(adData, tag) {
    override fun contentType(): Int = 19

    fun createRequest(): ContentParams = ContentParams(adData.getAdId(), tag, adData)
}
