/*
 * Mutable model of a pickup game row, filled field by field after construction. Every field starts
 * empty, so an item whose title is never set stays hidden. It reports content type 2020, and its
 * binder is marked transient so serialisers that honour the marker leave the ad out.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.sportsdata.nativead.NativeAdData

/**
 * One featured game of the pickup feed (PickupGameTranslator). index is its position among the
 * shown games. A game without a title is not shown.
 */
class PickupGameItem : ContentItem {
    var title: String = ""
    var subTitle: String = ""
    var url: String = ""
    var itemId: String = ""
    var labelType: String = ""
    var index: String = ""

    /** The ad the title-line row keeps for impression tracking; none unless set. */
    @Transient
    var binder: NativeAdData? = null

    fun isHidden(): Boolean = title.isEmpty()

    override fun contentType(): Int = 2020
}
