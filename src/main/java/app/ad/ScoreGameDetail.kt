/*
 * Turns a GameDetailResponse.GameDetail into display values, or null when the game lacks a status,
 * either side or a time. fromGame reads both scores and the time through DebugStrings, sets
 * shouldShowTime only when the status id is "1", and hands the PK text to buildPkScore.
 */
package app.ad

import android.text.TextUtils
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameDetailResponse

data class ScoreGameDetail(
        val firstPoint: String?,
        val secondPoint: String?,
        val startTime: String,
        val shouldShowTime: Boolean,
        val pkScore: String?
) {
    companion object {
        fun fromGame(game: GameDetailResponse.GameDetail): ScoreGameDetail? {
            val gameStatus = game.status ?: return null
            val gameDetailFirst = game.first ?: return null
            val gameDetailSecond = game.second ?: return null

            // TextUtils.isEmpty is true for both null and "", so either one rejects the game.
            if (TextUtils.isEmpty(game.time)) {
                return null
            }

            val isStandby = "1" == DebugStrings.getStringChecked(
                    gameStatus.id
            )

            val pkScore = buildPkScore(gameDetailFirst.pkScore, gameDetailSecond.pkScore, gameDetailFirst.pkScoreName)

            return ScoreGameDetail(
                    firstPoint = DebugStrings.getStringChecked(gameDetailFirst.score),
                    secondPoint = DebugStrings.getStringChecked(gameDetailSecond.score),
                    startTime = DebugStrings.getString(game.time),
                    shouldShowTime = isStandby,
                    pkScore = pkScore
            )
        }

        /**
         * Both PK scores must be non-empty, otherwise the result is null even when a name is
         * given. Example: "4" and "3" with a null or "" name give "(4 PK 3)"; with name "X" they
         * give "(4 X 3)".
         */
        private fun buildPkScore(firstPkScore: String?, secondPkScore: String?, pkScoreName: String?) : String? {
            if (firstPkScore.isNullOrEmpty() || secondPkScore.isNullOrEmpty()) {
                return null
            }

            return "(${firstPkScore} ${pkScoreName.orEmpty().ifEmpty { "PK" }} ${secondPkScore})"
        }
    }
}
