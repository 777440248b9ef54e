/*
 * Fetches the game calendar asynchronously. getCalendar builds the request URL from the genre and
 * filter with AppApiUrlBuilder, creates a service from the base client's getRetrofit(), and
 * enqueues the call so that the callback receives the ScheduleResponse or the failure.
 */
package app.data

import app.links.AppApiUrlBuilder
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ScheduleResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * カレンダ API クライアント
 *
 * `/AppSportsnaviApi/SportsnaviApp/V1/Game/Calendar` を叩く。
 */
class CalendarApi : SportsApiClient() {

    /**
     * カレンダを取得する。
     *
     * @param genreId ジャンル ID
     * @param filter  フィルタ
     */
    fun getCalendar(
        genreId: String,
        filter: String,
        callback: Callback<ScheduleResponse>
    ) {
        // A new service proxy is created on every call. The whole URL string is passed through
        // @Url, so the GET annotation needs no path of its own.
        getRetrofit().create(CalendarService::class.java)
            .get(buildCalendarUrl(genreId, filter))
            .enqueue(callback)
    }

    private fun buildCalendarUrl(genreId: String, filter: String): String =
        AppApiUrlBuilder("/AppSportsnaviApi/SportsnaviApp/V1/Game/Calendar")
            .setGenreId(genreId)
            .setFilter(filter)
            .build()

    interface CalendarService {
        @GET
        fun get(@Url url: String): Call<ScheduleResponse>
    }
}
