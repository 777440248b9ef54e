/*
 * fetchEvents puts the date into the URL as its filter, builds a fresh Retrofit with its service,
 * and enqueues. It returns at once, and the callback later gets the EventListResponse or the
 * failure.
 */
package app.data

import app.links.AppApiUrlBuilder
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.EventListResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * イベント一覧 API クライアント (the events of one day)
 */
class EventListApi : SportsApiClient() {

    /**
     * @param date the day, as the date key the schedule screens use
     */
    fun fetchEvents(date: String, callback: Callback<EventListResponse>) {
        getRetrofit().create(EventListService::class.java)
            .get(AppApiUrlBuilder("/AppSportsnaviApi/SportsnaviApp/V1/Event/List").setFilter(date).build())
            .enqueue(callback)
    }

    interface EventListService {
        @GET
        fun get(@Url url: String): Call<EventListResponse>
    }
}
