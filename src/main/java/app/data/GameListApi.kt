/*
 * Both public fetches hit the same Game/List path with the tab as genre id. fetchGames adds the
 * date as the filter; the other sends none. fetch then enqueues, so results reach the callback
 * asynchronously.
 */
package app.data

import app.links.AppApiUrlBuilder
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameDetailResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 試合一覧 API クライアント (the games of a tab, of one day or the current ones)
 */
class GameListApi : SportsApiClient() {

    fun fetchGamesWithoutFilter(tabId: String, callback: Callback<GameDetailResponse>) {
        fetch(AppApiUrlBuilder("/AppSportsnaviApi/SportsnaviApp/V1/Game/List").setGenreId(tabId).build(), callback)
    }

    fun fetchGames(tabId: String, date: String, callback: Callback<GameDetailResponse>) {
        fetch(AppApiUrlBuilder("/AppSportsnaviApi/SportsnaviApp/V1/Game/List").setGenreId(tabId).setFilter(date).build(), callback)
    }

    /**
     * Builds a new Retrofit and OkHttpClient on every call; nothing is reused between requests.
     */
    private fun fetch(url: String, callback: Callback<GameDetailResponse>) {
        getRetrofit().create(GameListService::class.java)
            .get(url)
            .enqueue(callback)
    }

    interface GameListService {
        @GET
        fun get(@Url url: String): Call<GameDetailResponse>
    }
}
