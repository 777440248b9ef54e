/*
 * Fetches the special-feature list. The fixed path goes through AppApiUrlBuilder and is sent as a
 * GET via @Url on the base client's Retrofit instance. The NewsResponse arrives asynchronously in
 * the callback.
 */
package app.data

import app.links.AppApiUrlBuilder
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.NewsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * スペシャル API クライアント
 *
 * `/AppSportsnaviApi/SportsnaviApp/V1/Special` を叩く。
 */
class SpecialApi : SportsApiClient() {

    /** スペシャル一覧を取得する。 */
    fun getSpecial(callback: Callback<NewsResponse>) {
        getRetrofit().create(SpecialService::class.java)
            .get(getSpecialUrl())
            .enqueue(callback)
    }

    private fun getSpecialUrl(): String =
        AppApiUrlBuilder("/AppSportsnaviApi/SportsnaviApp/V1/Special").build()

    interface SpecialService {
        @GET
        fun get(@Url url: String): Call<NewsResponse>
    }
}
