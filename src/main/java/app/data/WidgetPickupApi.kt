/*
 * Fetches the widget's pickup data synchronously. The fixed path goes through AppApiUrlBuilder,
 * and execute() blocks the calling thread until a Response arrives or an IOException is thrown.
 */
package app.data

import app.links.AppApiUrlBuilder
import java.io.IOException
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.WidgetPickupResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * ウィジェット用 PICKUP API クライアント
 *
 * `/AppSportsnaviApi/SportsnaviApp/V1/Widget/Pickup` を **同期実行** する。
 */
class WidgetPickupApi : SportsApiClient() {

    /**
     * PICKUP を同期取得する（`execute`）。
     *
     * @return Retrofit の [Response]。失敗時は `isSuccessful == false` か例外になる。
     */
    @Throws(IOException::class)
    fun getPickupWidget(): Response<WidgetPickupResponse> {
        val url = AppApiUrlBuilder("/AppSportsnaviApi/SportsnaviApp/V1/Widget/Pickup")
            .build()
        // execute() does network I/O on the current thread, so calling this on the Android main
        // thread raises NetworkOnMainThreadException; run it on a background thread.
        return getRetrofit().create(PickupService::class.java)
            .get(url)
            .execute()
    }

    interface PickupService {
        @GET
        fun get(@Url url: String): Call<WidgetPickupResponse>
    }
}
