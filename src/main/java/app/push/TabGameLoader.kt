/*
 * Requests a tab's game list through GameListApi, either with no date filter or for a given date,
 * and delivers results via ListenerCallback.
 */
package app.push

import app.data.GameListApi
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameDetailResponse

class TabGameLoader {

    fun loadTabGames(tabId: String, listener: ResultListener<GameDetailResponse>) {
        GameListApi().fetchGamesWithoutFilter(tabId, ListenerCallback(listener))
    }

    fun loadTabGamesByDate(tabId: String, date: String, listener: ResultListener<GameDetailResponse>) {
        GameListApi().fetchGames(tabId, date, ListenerCallback(listener))
    }
}
