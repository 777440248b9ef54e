/*
 * Builds a team's display data from a detail response's team info. It rejects teams with no name
 * and turns the hex color string into a color int.
 */
package app.ad

import android.graphics.Color
import android.text.TextUtils
import androidx.annotation.ColorInt
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameDetailResponse

data class ScoreGameTeam(
    val name: String,

    val subName: String?,

    @get:ColorInt
    val color: Int?,

    val logoUrl: String?,
    val flagUrl: String?
) {
    companion object {
        fun create(team: GameDetailResponse.TeamInfo): ScoreGameTeam? {
            // A null or empty name returns null, and ScoreMatch.fromGame then drops the whole
            // match.
            if (TextUtils.isEmpty(team.name)) return null

            @ColorInt
            var color: Int? = null
            if (!TextUtils.isEmpty(team.color)) {
                // Replaces the 0x prefix, so "0xFF0000" becomes "#FF0000", the form
                // Color.parseColor accepts. A string it cannot parse makes parseColor throw.
                val colorString = team.color?.replace("0x", "#")
                color = Color.parseColor(colorString)
            }
            // An empty sub name is stored as null, so callers only need to check for null.
            val subName = if (TextUtils.isEmpty(team.subName)) null else team.subName
            return ScoreGameTeam(
                    DebugStrings.getString(team.name),
                    subName,
                    color,
                    DebugStrings.getTestUrl(team.logoUrl),
                    DebugStrings.getTestUrl(team.flagImageUrl)
            )
        }
    }
}
