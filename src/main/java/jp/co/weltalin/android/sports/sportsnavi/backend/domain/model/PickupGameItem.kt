package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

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

    fun isHidden(): Boolean = title.isEmpty()

    override fun contentType(): Int = 17
}
