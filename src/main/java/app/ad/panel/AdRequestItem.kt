package app.ad.panel

import app.ad.request.ContentParams
import app.sportsdata.nativead.NativeAdData

class AdRequestItem(adData: NativeAdData, tag: String) : AdItem(adData, tag) {
    override fun viewType(): Int = 19

    /**
     * Packs this item's ad id, tag and data into request parameters.
     */
    fun createRequest(): ContentParams = ContentParams(adData.getAdId(), tag, adData)
}
