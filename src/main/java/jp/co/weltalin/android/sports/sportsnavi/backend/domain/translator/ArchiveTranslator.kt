/*
 * Turns the pickup archive section of the sports top response into content items. buildArchive
 * takes up to the first five pickup articles, and buildPickupItems converts and tags each one
 * through buildPickupItem. Any result is framed by a header and a trailing SimpleModel. The model
 * class for each article depends on its type and, for type 7, on the video play availability
 * reported by the repository.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.ad.SponsorAdItem
import app.links.StringUtils
import app.push.VideoPlayAvailability
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ArticleEntities
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.AdModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.HeaderItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MvSummary
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoItemBase

class ArchiveTranslator constructor(private val repository: VideoPlayAvailability) {

    /**
     * The position is the index in the input list, taken before null results and invalid items are
     * dropped, so positions can skip: if item 1 of five has no type, the others are tagged "0",
     * "2", "3", "4".
     */
    private fun buildPickupItems(pickupList: List<ArticleEntities.ArticleItem>) = pickupList
            .mapIndexedNotNull { index: Int, pickupRes: ArticleEntities.ArticleItem ->
                buildPickupItem(pickupRes)?.apply {
                    tag = "pickup"
                    position = index.toString()
                }
            }
            .filter { !it.isInvalid }


    private fun buildPickupItem(pickupRes: ArticleEntities.ArticleItem?): AdModel? {
        pickupRes ?: return null
        pickupRes.type ?: return null

        val adItem: AdModel?

        val type = StringUtils.toIntOrDefault(pickupRes.type, 0)
        // Type 7 becomes a playable video item only when availability is reported and is true; a
        // null availability falls back to MvSummary. Every other type, including one that parses
        // to the default 0, becomes a SponsorAdItem.
        if (type == 7) {
            adItem = if (repository.getVideoPlayAvailability()?.isAvailable == true) {
                val item = VideoItemBase()
                item.fillFromSimpleResult(pickupRes)
                item
            } else {
                val item = MvSummary()
                item.fillFromSimpleResult(pickupRes)
                item
            }
        } else {
            val item = SponsorAdItem()
            item.fillFromSimpleResult(pickupRes)
            adItem = item
        }
        return adItem
    }

    fun buildArchive(title: String, archiveRes: SportsTopResponse.PickupArchiveSection?): List<ContentItem> {
        archiveRes ?: return arrayListOf()

        val list: MutableList<ContentItem> = ArrayList()

        val pickup = archiveRes.pickup
        if (pickup != null) {

            // 先頭から最大5件まで
            val size = if (pickup.size >= 5) 5 else pickup.size
            list.addAll(
                    buildPickupItems(
                            pickup.subList(0, size)
                    )
            )
            // The header and SimpleModel are added only when some item survived: eight pickups
            // with two invalid among the first five give header, three items, SimpleModel, and all
            // invalid gives an empty list.
            if (!list.isEmpty()) {
                list.add(0, HeaderItem(title))
                list.add(SimpleModel())
            }
        }

        return list
    }

    companion object
}
