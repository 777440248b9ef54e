/*
 * Base for content items built around a non-null Enableable score match, which is fixed at
 * construction. These items also keep the latest native ad data they receive.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.Enableable
import app.sportsdata.nativead.NativeAdData
import app.ad.panel.AdDataListener

abstract class ScoreBaseModel(private val scoreMatch: Enableable) :
    ContentItem, AdDataListener {

    /**
     * Replaced on every onAdReceived call; only this class can set it.
     */
    var binder: NativeAdData? = null
        private set

    fun getScoreMatch(): Enableable {
        return scoreMatch
    }

    override fun spec(): ContentItem.ItemSpec {
        return super.spec()
    }

    override fun onAdReceived(adData: NativeAdData?) {
        binder = adData
    }
}
