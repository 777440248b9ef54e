/*
 * Turns an article list response into display items. Each result becomes an AdModel subtype chosen
 * by its type and is stamped with its list position and request tag. After each valid article, the
 * count of selected items plus the caller's existing item count decides whether an ad from
 * AdManager goes in. A final pass adds marker items around runs of type 200. Type 7 depends on the
 * VideoPlayAvailability passed to the constructor.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.push.VideoPlayAvailability
import app.ad.MatchListItem
import app.links.AdManager
import app.links.DebugStrings.getIntWithDefault
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ArticleListResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.AdModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.BannerModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ClmModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.LabelIconModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.LabeledAdModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MvSummary
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.NoneModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PrModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.UnavailableItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoItemBase

class ArticleTranslator(private val repository : VideoPlayAvailability) {

    companion object {
        private const val AD_SPECIAL_FRS_POSITION = 6
        private const val TYPE_INSERT_BANNER = 100
        private const val TYPE_INSERT_LABEL_ICON = 101
        private const val TYPE_PR = 102
    }

    /**
     * Maps the numeric article type to a model class; any value that is not listed, including 0,
     * yields a plain AdModel.
     */
    private fun createArticle(articleType : Int) : AdModel {
        return if (articleType == TYPE_INSERT_BANNER) {
            BannerModel()
        } else if (articleType == TYPE_INSERT_LABEL_ICON) {
            LabelIconModel()
        } else if (articleType == TYPE_PR) {
            PrModel()
        } else if (articleType == 7) {
            // Video items are used only when the availability object exists and isAvailable is
            // true; a null availability or false falls back to MvSummary.
            if (repository.getVideoPlayAvailability()?.isAvailable == true) VideoItemBase() else MvSummary()
        } else if (articleType == 3) {
            MvSummary()
        } else if (articleType == 4) {
            ClmModel()
        } else if (articleType == 200) {
            LabeledAdModel()
        } else {
            AdModel()
        }
    }

    /**
     * The position passed in is the current size of the output list, so it also counts ads
     * inserted earlier.
     */
    private fun toArticle(result: ArticleListResponse.Article?, argsClPosition: Int, requestTag: String): AdModel? {
        if (result == null) {
            return null
        }
        val article: AdModel = createArticle(getIntWithDefault(result.type, 0))
        article.fillFromResult(result)
        article.position = argsClPosition.toString()
        article.tag = requestTag
        return article
    }

    /**
     * Counts distinct items whose isSelected() is true; items that are equal to each other count
     * once because of toSet.
     */
    private fun countVisible(articleList: List<MatchListItem>) : Int {
        return articleList.filter { it.isSelected() }.toSet().size
    }

    /**
     * Example: types [1, 200, 200, 3] become [1, UnavailableItem, 200, 200, NoneModel, 3]. The
     * last element has no next type, so no marker is added at the end of the list.
     */
    private fun insertAdditionalItems(articleList: List<AdModel>): List<AdModel> {
        // type 200 の連続区間の前後に区切りアイテムを挿入
        val displayableList : MutableList<AdModel> = mutableListOf()
        articleList.mapIndexed { index, model ->
            val nextType = if (articleList.size > index + 1) articleList[index + 1].type else null
            val currentType = model.type
            displayableList.add(model)
            if (nextType != null && currentType != 200 && nextType == 200) {
                displayableList.add(UnavailableItem())
            }
            if (nextType != null && currentType == 200 && nextType != 200) {
                displayableList.add(NoneModel())
            }
        }
        return displayableList
    }

    /**
     * True for positions 6, 14, 22 and so on, every eight starting at 6.
     */
    private fun isSpecialPosition(position: Int): Boolean {
        return position % 8 == AD_SPECIAL_FRS_POSITION
    }

    @Throws(TranslateException::class)
    fun translateArticles(resultSet: ArticleListResponse.ResultSet?, currentItemCount : Int, requestTag: String, tabId: String?): List<MatchListItem> {
        // A null result set or a null result list throws; an empty list returns an empty result.
        val resultList = resultSet?.resultList
        if (resultList == null) {
            // error
            throw TranslateException("ResultSet is invalid")
        }
        // insert ad items
        val articleItems : MutableList<AdModel> = mutableListOf()
        resultList.forEach { result ->
            val article = toArticle(result, articleItems.size, requestTag)
            // Null results and invalid articles are skipped and do not advance the count.
            if (article != null && !article.isInvalid) {
                articleItems.add(article)
                val countVisible = countVisible(articleItems)
                val currentCount = currentItemCount + 1
                // Example: with currentItemCount 0, currentCount is 1, so an ad goes in once five
                // selected items are counted (total 6) and again at thirteen (total 14).
                val totalCount = countVisible + currentCount
                if (isSpecialPosition(totalCount)) {
                    // A null or invalid ad is dropped; a valid one takes the next list index as
                    // its position.
                    AdManager.getInstance().loadAd(requestTag)?.let { item ->
                        if (item.isInvalid) {
                            null
                        } else {
                            item.position = articleItems.size.toString()
                            item.tag = requestTag
                            articleItems.add(item)
                        }
                    }
                }
            }
        }
        return insertAdditionalItems(articleItems)
    }
}
