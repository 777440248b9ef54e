/*
 * Converts news API responses, and the special contents section of the sports top response, into
 * list models. translate reads only the first result and emits, in order, the pickup block as one
 * SpecialPickupList, then the latest, feature and series blocks, each behind a
 * SpecialGroupTitleDto. The latest and feature blocks also end with a SimpleModel footer. Each
 * block builder returns null for an empty source so that block is left out, and every model is
 * stamped with the caller's request tag. Native ads from AdManager may be inserted among the
 * series items, and translate throws TranslateException when the result set is missing or nothing
 * was produced.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.links.AdManager
import app.links.DebugStrings
import app.model.ValueSource
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.NewsResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.HeaderItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel
import ui.listmodel.BoundaryItem
import ui.listmodel.SpecialGroupTitleDto
import ui.listmodel.SpecialLatestDto
import ui.listmodel.SpecialPickupList
import ui.listmodel.SpecialSeriesDto

class ModuleTranslator {
    private fun buildFeatureItems(result: NewsResponse.Result, requestTag: String): List<BoundaryItem>? {
        // Returning null for an empty source lets translate leave out the whole block, title
        // included.
        if (result.feature.isEmpty()) return null
        val items = mutableListOf<BoundaryItem>()
        for ((index, feature) in result.feature.withIndex()) {
            val boundaryItem = BoundaryItem()
            // The first and last flags are set independently, so a single feature is marked as
            // both.
            if (index == 0) {
                boundaryItem.isFirstItem = true
            }
            if (index == result.feature.lastIndex) {
                boundaryItem.isLastItem = true
            }
            boundaryItem.linkUrl = DebugStrings.getTestUrl(feature.linkUrl)
            boundaryItem.photoUrl = DebugStrings.getTestUrl(feature.image?.url)
            boundaryItem.photoDescription = DebugStrings.getString(feature.imageAlt)
            boundaryItem.clPosition = index
            boundaryItem.tag = requestTag
            items.add(boundaryItem)
        }
        return items
    }

    private fun buildLatestItems(result: NewsResponse.Result, requestTag: String): List<SpecialLatestDto>? {
        if (result.latest.isEmpty()) return null
        val items = mutableListOf<SpecialLatestDto>()
        for ((index, latest) in result.latest.withIndex()) {
            val specialLatest = SpecialLatestDto()
            specialLatest.title = DebugStrings.getString(latest.title)
            specialLatest.subTitle = DebugStrings.getString(latest.subTitle)
            specialLatest.linkUrl = DebugStrings.getTestUrl(latest.linkUrl)
            specialLatest.photoUrl = DebugStrings.getTestUrl(latest.imageUrl)

            // clPosition is the zero-based index within the latest list.
            specialLatest.clPosition = index.toInt()
            specialLatest.tag = requestTag
            items.add(specialLatest)
        }
        return items
    }

    private fun buildPickupItems(result: NewsResponse.Result, requestTag: String): List<SpecialPickupList>? {
        if (result.pickup.isEmpty()) return null
        // All pickups go into one holder, so a non-empty pickup list always returns a
        // single-element list.
        val holder = SpecialPickupList()
        val items = mutableListOf<SpecialPickupList>()
        for ((index, pickup) in result.pickup.withIndex()) {
            val data = SpecialPickupList.SpecialPickupData()
            data.title = DebugStrings.getString(pickup.title)
            data.subTitle = DebugStrings.getString(pickup.subTitle)
            data.linkUrl = DebugStrings.getTestUrl(pickup.linkUrl)
            data.photoUrl = DebugStrings.getTestUrl(pickup.imageUrl)
            data.clPosition = index.toInt()
            data.tag = requestTag
            holder.specialPickupList.add(data)
        }
        items.add(holder)
        return items
    }

    private fun buildSeriesItems(result: NewsResponse.Result, requestTag: String): List<ValueSource>? {
        if (result.series.isEmpty()) return null
        val items = mutableListOf<ValueSource>()
        for (series in result.series) {
            val specialSeries = SpecialSeriesDto()
            specialSeries.title = DebugStrings.getString(series.title)
            specialSeries.subTitle = DebugStrings.getString(series.subTitle)
            specialSeries.linkUrl = DebugStrings.getTestUrl(series.linkUrl)
            specialSeries.photoUrl = DebugStrings.getTestUrl(series.imageUrl)
            specialSeries.visitableType = DebugStrings.getIntWithDefault(series.type, 0)
            // clPosition is the current size of items, which includes any ads already inserted, so
            // when the first ad loads, the fourth series item gets 4 rather than 3.
            specialSeries.clPosition = items.size
            specialSeries.tag = requestTag
            items.add(specialSeries)
            // The check uses the size the list would have after one more row. Traced with every ad
            // loading: the third series item makes the size 3, 3 + 1 = 4 passes, and the ad lands
            // at index 3. The next pass comes at size 11, which puts the second ad at index 11,
            // and so on every eight rows. A null or invalid ad is skipped, which shifts later
            // positions.
            if (isAdPosition(items.size + 1)) { // 位置調整
                val nativeAdContent = AdManager.getInstance().loadAd(requestTag)
                if (nativeAdContent != null && !nativeAdContent.isInvalid) {
                    // The ad's position is its index in the returned list, as text.
                    nativeAdContent.position = items.size.toString()
                    nativeAdContent.tag = requestTag
                    items.add(nativeAdContent)
                }
            }
        }
        return items
    }

    // 広告を差し込む位置かの判定
    private fun isAdPosition(position: Int): Boolean {
        // True for positions 4, 12, 20 and so on.
        return position % 8 == 4
    }

    @Throws(TranslateException::class)
    fun translate(apiEntity: NewsResponse, requestTag: String): List<ValueSource> {
        val resultSet = apiEntity.resultSet
        if (resultSet == null || resultSet.result.isEmpty()) {
            throw TranslateException("ResultSet is invalid")
        }
        val result = resultSet.result[0]
        val modelList = mutableListOf<ValueSource>()

        // ピックアップ
        val pickupItems = buildPickupItems(result, requestTag)
        if ((pickupItems != null) && !pickupItems.isEmpty()) {
            modelList.addAll(pickupItems)
        }

        // 最新
        val latestItems = buildLatestItems(result, requestTag)
        if ((latestItems != null) && !latestItems.isEmpty()) {
            modelList.addAll(listOf(SpecialGroupTitleDto(2)))
            modelList.addAll(latestItems)
            modelList.addAll(listOf(SimpleModel()))
        }

        // フィーチャー
        val featureItems = buildFeatureItems(result, requestTag)
        if ((featureItems != null) && !featureItems.isEmpty()) {
            modelList.addAll(listOf(SpecialGroupTitleDto(3)))
            modelList.addAll(featureItems)
            modelList.addAll(listOf(SimpleModel()))
        }

        // シリーズ
        val seriesItems = buildSeriesItems(result, requestTag)
        if ((seriesItems != null) && !seriesItems.isEmpty()) {
            modelList.addAll(listOf(SpecialGroupTitleDto(4)))
            modelList.addAll(seriesItems)
        }
        // Reached only when all four blocks were empty.
        if (modelList.size == 0) {
            throw TranslateException("ResultSet is data list fail")
        }
        return modelList
    }

    fun translateContents(result: SportsTopResponse.SpecialContentsSection?, requestTag: String): List<ContentItem> {
        // A null section or a null contents list returns an empty list. A non-null empty list
        // builds an empty holder, which is then left out when the holder reports itself empty.
        if (result?.contentsList == null) {
            return emptyList()
        }
        val modelList = mutableListOf<ContentItem>()
        val holder = SpecialPickupList()
        for ((index, pickup) in result.contentsList!!.withIndex()) {
            val data = SpecialPickupList.SpecialPickupData()
            data.title = DebugStrings.getString(pickup.title)
            data.subTitle = DebugStrings.getString(pickup.subTitle)
            data.linkUrl = DebugStrings.getTestUrl(pickup.url)
            data.photoUrl = DebugStrings.getTestUrl(pickup.imageUrl)
            data.clPosition = index
            data.tag = requestTag
            holder.specialPickupList.add(data)
        }
        // Unlike the pickup block in translate, this path puts a fixed HeaderItem title before the
        // holder and a footer after it.
        if (!holder.isEmpty()) {
            modelList.add(HeaderItem("特別企画"))
            modelList.add(holder)
            modelList.add(SimpleModel())
        }
        return modelList
    }

    companion object
}
