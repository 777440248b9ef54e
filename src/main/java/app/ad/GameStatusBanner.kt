/*
 * Holds the data for a game status banner ad group and maps its status id to a drawable icon,
 * where 0 means no icon.
 */
package app.ad

import jp.co.weltalin.android.sports.sportsnavi.R

class GameStatusBanner(
        val needGradation: Boolean,
        val topText: String?,
        val currentPlayer: String?,
        val nextPlayer: String?,
        val statusId: String?
) : AdGroup() {
    /**
     * True only for status ids "1", "2" or "3", since getIconResource maps every other id to 0.
     */
    fun hasIcon(): Boolean = getIconResource(statusId) != 0

    /**
     * タイトル、サブタイトル、リンク、アイテムのいずれかが空なら true を返す
     */
    public override fun isInvalid(): Boolean {
        return title.isNullOrEmpty() || subtitle.isNullOrEmpty() || link.isNullOrEmpty() || items.isEmpty()
    }

    /**
     * Maps "1", "2" and "3" to the before, playing and end live icons. A null or any other id
     * gives 0.
     */
    fun getIconResource(id: String?): Int {
        return when (id) {
            "1" -> R.drawable.icon_live_before
            "2" -> R.drawable.icon_live_playing
            "3" -> R.drawable.icon_live_end
            else -> 0
        }
    }

    companion object
}
