/*
 * Fetches one page of the timeline for users who are not signed in, without any Authorization
 * header. The page is formatted into the path, built by AppApiUrlBuilder, and the GET is enqueued
 * to the callback.
 */
package app.data

import app.links.AppApiUrlBuilder
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.Timelines
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 未ログインタイムライン API クライアント
 *
 * `/AppSportsnaviApi/SportsnaviApp/V1/Recommend/Timeline/NoLogin/{page}`
 * を叩く。
 */
class NoLoginTimelineApi : SportsApiClient() {

    /**
     * 未ログインタイムラインを取得する。
     *
     * @param page ページ番号。`null` の場合は `%d` に `null` が入る。
     */
    fun getNoLoginTimeline(page: Int?, callback: Callback<Timelines>?) {
        // For page 3, the path becomes
        // "/AppSportsnaviApi/SportsnaviApp/V1/Recommend/Timeline/NoLogin/3".
        val url = "/AppSportsnaviApi/SportsnaviApp" +
            String.format("/V1/Recommend/Timeline/NoLogin/%d", page)

        getRetrofit().create(TimelineService::class.java)
            .get(AppApiUrlBuilder(url).build())
            .enqueue(callback)
    }

    interface TimelineService {
        @GET
        fun get(@Url url: String): Call<Timelines>
    }
}
