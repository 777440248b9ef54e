/*
 * Fetches game detail for a genre, game and anchor through GameDetailApi, and ListenerCallback
 * reports the body or an error to the listener.
 */
package app.push

import app.data.GameDetailApi
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameListResponse

class GameAnchorLoader {
    fun loadGameData(genreId: String, gameId: String, anchor: String, listener: ResultListener<GameListResponse>) {
        val detailApi = GameDetailApi()
        detailApi.fetchGameDetail(genreId, gameId, anchor, ListenerCallback(listener))
    }
}
