/*
 * Turns one game detail from the response into an immutable match model for the score list, or
 * into null when required data is missing. fromGame checks the response, then builds both teams,
 * the detail, the broadcast and the live parts. It converts numeric result and ticket flags into
 * drawable resources, where 0 means no icon. The displayTop flag also serves as the Enableable
 * state, so a list item that wraps a match is selected when the flag is on.
 */
package app.ad

import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import androidx.annotation.DrawableRes
import app.links.DebugStrings
import app.links.StringUtils
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameDetailResponse

data class ScoreMatch(
    val id: String,

    val isDisplayTop: Boolean,

    val firstLine: String?,

    val secondLine: String?,

    val statsLine: String?,

    val date: String?,

    val status: String,

    val linkUrl: String?,

    @param:DrawableRes
    val teamResultResource: Int,

    val detail: ScoreGameDetail,

    @param:DrawableRes
    val ticketIconResource: Int,

    val firstTeam: ScoreGameTeam,
    val secondTeam: ScoreGameTeam,
    val broadcast: Broadcast?,
    val live: GameLive?,

    val clPosition : String

) : Enableable {
    override val isEnabled: Boolean
        get() = isDisplayTop

    /**
     * Parses the stats line as HTML on every access, using mode 0 (legacy). A null line gives an
     * empty Spanned.
     */
    val statsSpanned: Spanned
        get() = Html.fromHtml(statsLine ?: "", 0)

    fun hasTeamResult(): Boolean = teamResultResource != 0

    companion object {
        @DrawableRes
        private fun getTeamResultIcon(resultFlag: Int): Int {
            // Result flag 1 maps to win, 2 to lose and 3 to draw. Any other value, including the
            // default 0, gives no icon.
            return when (resultFlag) {
                1 -> R.drawable.win
                2 -> R.drawable.lose
                3 -> R.drawable.draw
                else -> 0
            }
        }

        @DrawableRes
        private fun getTicketIcon(ticketStatus: Int): Int {
            // Only ticket statuses 2 and 3 show an icon. All other values give 0.
            return when (ticketStatus) {
                2 -> R.drawable.on
                3 -> R.drawable.off
                else -> 0
            }
        }

        /**
         * Returns null instead of a partial match if any of these is missing: the status, either
         * team, the id, the status name, a team name or the detail. Broadcast and live may be null
         * in the result.
         */
        fun fromGame(game: GameDetailResponse.GameDetail?, clPosition: String): ScoreMatch? {
            if (game == null) return null
            val status = game.status ?: return null
            val first = game.first ?: return null
            val second = game.second ?: return null
            if (TextUtils.isEmpty(game.id)) return null
            if (status.name == null) return null

            val firstTeam = ScoreGameTeam.create(first) ?: return null
            val secondTeam = ScoreGameTeam.create(second) ?: return null

            // The default 0 passed here maps to no icon in getTicketIcon.
            @DrawableRes val ticketIconResource = getTicketIcon(StringUtils.toIntOrDefault(game.ticketLogoStatus, 0))
            val detail = ScoreGameDetail.fromGame(game) ?: return null
            val broadcast = Broadcast.from(game.broadcast)
            val live = GameLive.fromResponse(game.live)

            @DrawableRes val teamResultIcon = getTeamResultIcon(StringUtils.toIntOrDefault(game.teamResult, 0))
            // This flag is stored as isDisplayTop and later returned as isEnabled.
            val isDisplayTop = Enableable.isFlagOn(DebugStrings.getStringChecked(game.displayTop))
            return ScoreMatch(DebugStrings.getString(game.id),
                    isDisplayTop,
                    game.firstLine,
                    game.secondLine,
                    game.statsLine,
                    game.date,
                    DebugStrings.getString(status.name),
                    DebugStrings.getTestUrl(game.linkUrl),
                    teamResultIcon,
                    detail,
                    ticketIconResource,
                    firstTeam,
                    secondTeam,
                    broadcast,
                    live,
                    clPosition)
        }
    }
}
