package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData

class OlympicKartItem : AdModel(), AdDataListener {
    override var source: NativeAdData? = null
    /**
     * A fixed value: every instance has the same key.
     */
    val kartKey = "olympic"

    override fun contentType(): Int = 2023
    override val typeCode: String
        get() = "olpkart"
}
