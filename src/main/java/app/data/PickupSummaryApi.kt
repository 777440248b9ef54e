/*
 * fetchPickupSummary builds the Pickup URL with no parameters, creates the service on a fresh
 * Retrofit, and enqueues. It returns at once, and the callback later gets the SportsTopResponse or
 * the failure.
 */
package app.data

import app.links.AppApiUrlBuilder
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * ピックアップ API クライアント (the home feed)
 */
class PickupSummaryApi : SportsApiClient() {

    fun fetchPickupSummary(callback: Callback<SportsTopResponse>) {
        getRetrofit().create(PickupSummaryService::class.java)
            .get(AppApiUrlBuilder("/AppSportsnaviApi/SportsnaviApp/V1/Pickup").build())
            .enqueue(callback)
    }

    interface PickupSummaryService {
        @GET
        fun get(@Url url: String): Call<SportsTopResponse>
    }
}
