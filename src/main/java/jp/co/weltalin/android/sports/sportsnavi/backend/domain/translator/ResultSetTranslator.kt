/*
 * Translates a game list ResultSet into an AdGroup. translate unwraps the single result, and
 * translateResult picks the group class and an item translator from the view type. It then fills
 * the group's texts, broadcast details and links, and rejects the group if it ends up invalid.
 * Every failure is reported by throwing TranslateException, never by returning null.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.ad.AdGroup
import app.ad.GameStatusBanner
import app.ad.ListItem
import app.ad.ResourceHeaderItem
import app.ad.ResourceItem
import app.ad.TitledLinkItem
import app.ad.UrlItem
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.BroadcastDetail
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.BroadcastDetailResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameListResponse.LinkItem
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameListResponse.ResultContent
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameListResponse.ResultSet

object ResultSetTranslator {
    @Throws(TranslateException::class)
    private fun translateResult(result: ResultContent): AdGroup {
        // A missing view type fails at once and an unknown one fails in selectTranslator. Types 4
        // and 99 get no contents and rely on the GameStatusBanner from createResult.
        val viewType = result.viewType ?: throw TranslateException("ViewType is null")
        val entry = createResult(result)
        val viewTypeString = DebugStrings.getStringChecked(viewType)
        val translator: ItemTranslator? = selectTranslator(viewTypeString)
        translator?.let {
            entry.contents = translator.translate(result)
        }
        entry.title = DebugStrings.getTestUrl(result.backImageUrl)
        entry.subtitle = DebugStrings.getString(result.title)
        entry.link = DebugStrings.getString(result.subTitle)
        entry.extras = buildBroadcastList(result.broadcast)
        // count ends up as the index of the last flagged link: with three links and only the
        // second flagged, items.size is 2 right after it is added, so count is 1.
        result.linkList?.forEach {
            entry.addItem(buildLink(it))
            if (DebugStrings.getBooleanChecked(it.defaultFlag)) {
                entry.count = entry.items.size - 1
            }
        }
        if (entry.isInvalid) throw TranslateException("response is invalid")
        return entry
    }

    private fun createResult(result: ResultContent): AdGroup {
        return when {
            DebugStrings.getStringChecked(result.viewType) in listOf("99", "4") ->
                GameStatusBanner(true,
                        result.topText, result.currentPlayer, result.nextPlayer,
                        DebugStrings.getStringChecked(result.statusId)
                )
            else -> AdGroup()
        }
    }

    /**
     * レスポンスオブジェクトをListItemに変換する
     */
    private fun buildBroadcastList(response: BroadcastDetailResponse?): List<ListItem> {
        val list: MutableList<ListItem> = mutableListOf()
        // With no response, or neither TV nor net cast, the list stays empty. Otherwise the header
        // comes first, so casts present but with no named details give a list holding only the
        // header.
        response?.let { dResponse ->
            if (dResponse.tvCast == null && dResponse.netCast == null) {
                return list
            }
            list.add(ResourceHeaderItem(R.string.broadcast_detail_dialog_title))

            // TVモード
            val dumTv = buildCastDetails(dResponse.tvCast)
            if (!dumTv.isEmpty()) {
                list.add(ResourceItem(R.string.broadcast_detail_dialog_lable_tv))
                list.addAll(dumTv)
                // The TV URL is listed only when the TV cast has at least one detail.
                dResponse.tvCast?.url?.let {
                    list.add(UrlItem(it))
                }
            }

            // ネットモード
            val dumNet = buildCastDetails(dResponse.netCast)
            if (!dumNet.isEmpty()) {
                list.add(ResourceItem(R.string.broadcast_detail_dialog_lable_net))
                list.addAll(dumNet)
            }
        }
        return list
    }

    private fun buildCastDetails(castDetail: BroadcastDetail?): List<ListItem> {
        val ret: MutableList<ListItem> = mutableListOf()
        castDetail ?: return ret
        // Null details are dropped, and each remaining name becomes a TitledLinkItem with a null
        // first argument.
        castDetail.detail?.filterNotNull()?.forEach {
            ret.add(TitledLinkItem(null, DebugStrings.getString(it.name)))
        }
        return ret
    }

    private fun buildLink(responseLink: LinkItem): AdGroup.Entry {
        val entry = AdGroup.Entry()
        entry.title = responseLink.title
        entry.url = DebugStrings.getTestUrl(responseLink.linkUrl)
        entry.body = getNoticeMessage(entry.title)
        return entry
    }

    /**
     * Only the exact title "対戦データ" gets the notice that data is updated around the day before the
     * game. Any other or null title gets the notice that it is updated after the game starts.
     */
    private fun getNoticeMessage(title: String?) =
            if (title?.isNotEmpty() == true && title == "対戦データ") {
                "試合前日頃にデータが更新されます。\nもうしばらくお待ち下さい。"
            } else {
                "試合開始後にデータが更新されます。\nもうしばらくお待ち下さい。"
            }


    @Throws(TranslateException::class)
    private fun selectTranslator(viewType: String): ItemTranslator? {
        return when (viewType) {
            "1" -> SimpleGameTranslator()
            "2" -> PointGameTranslator()
            "3" -> LogoGameTranslator()
            "4", "99" -> null
            else -> throw TranslateException("view type is invalid")
        }
    }

    /**
     * レスポンスのResultSetをAdGroupに変換する
     */
    @Throws(TranslateException::class)
    fun translate(resultSet: ResultSet?): AdGroup {
        resultSet ?: throw TranslateException("ResultSet is invalid")
        resultSet.result
                ?: throw TranslateException("ResultSet is invalid")
        return translateResult(resultSet.result!!)
    }
}
