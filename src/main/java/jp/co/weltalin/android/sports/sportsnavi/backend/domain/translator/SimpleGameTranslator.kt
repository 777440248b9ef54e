/*
 * Builds the content for view type 1 games: a VideoAdContent holding only the shared score fields,
 * with TranslateException thrown when the game is missing or the content comes out empty.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.ad.AdContent
import app.ad.VideoAdContent
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameListResponse

class SimpleGameTranslator : BaseGameTranslator() {
    @Throws(TranslateException::class)
    override fun translate(result: GameListResponse.ResultContent): AdContent {
        val responseGame = result.game
                ?: throw TranslateException("response game is null")
        val content = VideoAdContent()
        fillScore(responseGame, content)
        if (content.isEmpty) throw TranslateException("response game is invalid")
        return content
    }
}
