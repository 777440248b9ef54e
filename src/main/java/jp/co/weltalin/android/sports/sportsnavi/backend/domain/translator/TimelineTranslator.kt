/*
 * Turns timeline entries into display items. Entries are first de-duplicated by link URL, keeping
 * the first occurrence, and then those whose URL is in the already-added list are dropped. The
 * rest become models, type 7 depending on video availability. After a valid article at each
 * interval index from IntervalSource, an ad from AdManager is inserted. Every item is tagged
 * "pickup".
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.push.VideoPlayAvailability
import app.ad.IntervalSource
import app.links.AdManager
import app.links.DebugStrings.getIntWithDefault
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.Timelines
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.AdModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MvSummary
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoItemBase

class TimelineTranslator(private val repository : VideoPlayAvailability) {

    /**
     * Type 7 uses the video item only when availability is non-null and isAvailable is true; every
     * other type uses a plain AdModel.
     */
    private fun createTimelineArticle(timeline : Timelines.Timeline) : AdModel {
        val type = getIntWithDefault(timeline.type, 0)
        return if (type == 7) {
            if (repository.getVideoPlayAvailability()?.isAvailable == true) {
                VideoItemBase().also { it.fillFromTimelineItem(timeline) }
            } else {
                MvSummary().also { it.fillFromTimeline(timeline) }
            }
        } else {
            AdModel().also { it.fillFromTimeline(timeline) }
        }
    }

    fun translateTimeline(timelineList : List<Timelines.Timeline>, addedTimelineUrlList : List<String>) : List<ContentItem> {

        val duplicatedUrlInResponse: MutableSet<String?> = HashSet()
        val uniqueList: MutableList<Timelines.Timeline> = mutableListOf()

        timelineList.forEach { timeline ->
            if (duplicatedUrlInResponse.add(timeline.linkUrl)) {
                uniqueList.add(timeline)
            }
        }

        val filteredList : MutableList<Timelines.Timeline> = mutableListOf()

        uniqueList.forEach { timeline ->
            if (!addedTimelineUrlList.contains(timeline.linkUrl)) {
                filteredList.add(timeline)
            }
        }

        val displayableList : MutableList<ContentItem> = mutableListOf()

        // An interval index refers to the count of valid articles, not to the output size, so
        // inserted ads do not shift later ad slots.
        val insertPositions = IntervalSource().getIntervals()
        // only valid articles advance the index used for ad positions
        var index = 0
        filteredList.forEach { timeline ->
            val article =  createTimelineArticle(timeline)
            if (!article.isInvalid) {
                // The position is the output size before the add, so it counts the ads already
                // inserted.
                article.position = displayableList.size.toString()
                article.tag = "pickup"
                displayableList.add(article)

                // Example: if the intervals contain 0 and 5, ads follow the first and the sixth
                // valid articles, and each ad's position is the size of the list after its article
                // was added.
                if (insertPositions.contains(index)) {
                    AdManager.getInstance().loadAd("pickup")?.takeIf { it.isInvalid.not() }?.let { item ->
                        item.position = displayableList.size.toString()
                        item.tag = "pickup"
                        displayableList.add(item)
                    }
                }
                index++
            }
        }
        return displayableList
    }

}
