/*
 * fetchGameDetail puts the game id into the path and passes the genre id and anchor through
 * AppApiUrlBuilder. It then enqueues on a fresh Retrofit, and the callback gets the result
 * asynchronously.
 */
package app.data

import app.links.AppApiUrlBuilder
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameListResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 試合詳細 API クライアント
 */
class GameDetailApi : SportsApiClient() {

    /**
     * @param anchor the part of the game page asked for; sent as the filter
     */
    fun fetchGameDetail(genreId: String, gameId: String, anchor: String, callback: Callback<GameListResponse>) {
        // %s inserts the id as given, so gameId "123" gives the path .../Game/Detail/123.
        val url = AppApiUrlBuilder(String.format("/AppSportsnaviApi/SportsnaviApp/V1/Game/Detail/%s", gameId))
            .setGenreId(genreId)
            .setFilter(anchor)
            .build()
        getRetrofit().create(GameDetailService::class.java)
            .get(url)
            .enqueue(callback)
    }

    interface GameDetailService {
        @GET
        fun get(@Url url: String): Call<GameListResponse>
    }
}
