/*
 * Builds the content for view type 3 games: the shared score fields plus each present side's logo
 * URL, stored in label for the first side and url for the second.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.ad.AdContent
import app.ad.LinkAdContent
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameListResponse

/**
 * ViewType == 3のゲーム情報をAdItemに変換する
 */
class LogoGameTranslator : BaseGameTranslator() {
    @Throws(TranslateException::class)
    override fun translate(result: GameListResponse.ResultContent): AdContent {
        val content = LinkAdContent()
        val responseGame = result.game
                ?: throw TranslateException("response game is null")
        fillScore(responseGame, content)
        if (responseGame.first != null) {
            content.label = DebugStrings.getTestUrl(responseGame.first?.logoUrl)
        }
        if (responseGame.second != null) {
            content.url = DebugStrings.getTestUrl(responseGame.second?.logoUrl)
        }
        // Throws both when the game is missing and when the filled content reports itself empty,
        // so no empty LinkAdContent is returned.
        if (content.isEmpty) throw TranslateException("response game is invalid")
        return content
    }
}
