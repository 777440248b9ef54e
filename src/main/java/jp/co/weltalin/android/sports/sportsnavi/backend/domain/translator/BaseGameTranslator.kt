/*
 * Supplies fillScore to the game translators. It copies each side's name, score and link from a
 * match into a score model, builds the score text, copies stadium, status and sub-score, and
 * returns the same object it was given.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.ad.AdContent
import app.ad.GameDetailScoreModel
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameListResponse

abstract class BaseGameTranslator : ItemTranslator {

    @Suppress("SameParameterValue")
    protected fun fillScore(game: GameListResponse.Match, score: GameDetailScoreModel): AdContent {
        if (game.first != null) {
            score.firstName = game.first?.name
            score.firstScore = DebugStrings.getStringChecked(game.first?.score)
            score.firstLink = DebugStrings.getTestUrl(game.first?.linkUrl)
        }
        if (game.second != null) {
            score.secondName = game.second?.name
            score.secondScore = DebugStrings.getStringChecked(game.second?.score)
            score.secondLink = DebugStrings.getTestUrl(game.second?.linkUrl)
        }
        // Both scores must be non-empty to get "first - second", so "3" and "1" give "3 - 1";
        // otherwise the text is "-". A missing side leaves its fields as the model already had
        // them.
        val scoreContent: String = if (!score.firstScore.isNullOrEmpty() && !score.secondScore.isNullOrEmpty()) {
            String.format("%s - %s", score.firstScore, score.secondScore)
        } else {
            "-"
        }
        score.scoreText = scoreContent
        score.stadium = game.stadium
        score.status = game.status
        score.subScore = game.subScore
        return score
    }
}
