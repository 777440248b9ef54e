/*
 * Builds the content for view type 2 games from the shared score fields, with the point status as
 * headline. For each present side it also adds the logo URL and point value: the first side fills
 * subline and imageUrl, the second fills linkUrl and badge.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.ad.AdContent
import app.ad.DetailAdContent
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameListResponse

/**
 * ViewType == 2のゲーム情報をAdItemに変換する
 */
class PointGameTranslator : BaseGameTranslator() {
    @Throws(TranslateException::class)
    override fun translate(result: GameListResponse.ResultContent): AdContent {
        val responseGame = result.game
                ?: throw TranslateException("response game is null")
        val content = DetailAdContent()
        fillScore(responseGame, content)
        content.headline = responseGame.pointStatus
        if (responseGame.first != null) {
            content.subline = DebugStrings.getTestUrl(responseGame.first?.logoUrl)
            content.imageUrl = responseGame.first?.point
        }
        if (responseGame.second != null) {
            content.linkUrl = DebugStrings.getTestUrl(responseGame.second?.logoUrl)
            content.badge = responseGame.second?.point
        }
        // A missing game or an empty result raises TranslateException instead of returning
        // content.
        if (content.isEmpty) throw TranslateException("response game is invalid")
        return content
    }
}
