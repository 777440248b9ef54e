/*
 * Gson target for a titled list of game sections; every field has a default, so a missing key
 * keeps that default.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.SerializedName

data class GameList(
    @SerializedName("Title")
    var title: String? = null,
    @SerializedName("Games")
    var games: List<GameDetailResponse.GameSection? >? = emptyList(),
    @SerializedName("GameInfo")
    var gameInfo: String? = null
)
