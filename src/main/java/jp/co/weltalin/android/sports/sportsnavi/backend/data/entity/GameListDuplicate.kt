/*
 * Mirrors GameList field for field and prints the same string, but its data-class equals still
 * requires a GameListDuplicate, so it never equals a GameList.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.SerializedName

data class GameListDuplicate(
    @SerializedName("Title")
    var title: String? = null,
    @SerializedName("Games")
    var games: List<GameDetailResponse.GameSection? >? = emptyList(),
    @SerializedName("GameInfo")
    var gameInfo: String? = null
) {
    // Same string form as GameList
    override fun toString(): String = "GameList(title=$title, games=$games, gameInfo=$gameInfo)"
}
