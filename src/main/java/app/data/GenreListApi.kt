/*
 * fetchGenres sends a Genre/List request with no parameters on a fresh Retrofit and returns at
 * once. The callback gets the ItemListResponse or the failure.
 */
package app.data

import app.links.AppApiUrlBuilder
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ItemListResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * ジャンル一覧 API クライアント
 */
class GenreListApi : SportsApiClient() {

    fun fetchGenres(callback: Callback<ItemListResponse>) {
        getRetrofit().create(GenreListService::class.java)
            .get(AppApiUrlBuilder("/AppSportsnaviApi/SportsnaviApp/V1/Genre/List").build())
            .enqueue(callback)
    }

    interface GenreListService {
        @GET
        fun get(@Url url: String): Call<ItemListResponse>
    }
}
