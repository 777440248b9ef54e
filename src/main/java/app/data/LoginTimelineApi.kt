/*
 * Fetches one page of the signed-in timeline. The page number is formatted into the path, and the
 * result goes through AppApiUrlBuilder. The access token is sent as the Authorization header on an
 * enqueued GET, whose Timelines result reaches the callback.
 */
package app.data

import app.links.AppApiUrlBuilder
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.Timelines
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * ログインタイムライン API クライアント
 *
 * `/AppSportsnaviApi/SportsnaviApp/V1/Recommend/Timeline/Login/{page}`
 * を Authorization ヘッダ付きで叩く。
 */
class LoginTimelineApi : SportsApiClient() {

    /**
     * ログインタイムラインを取得する。
     *
     * @param page        ページ番号。`null` の場合は `%d` に `null` が入る。
     * @param accessToken Authorization ヘッダに設定する値
     */
    fun getLoginTimeline(
        page: Int?,
        accessToken: String?,
        callback: Callback<Timelines>?
    ) {
        // Only the page segment goes through String.format. For page 2, the path handed to
        // AppApiUrlBuilder ends in "/Login/2".
        val url = "/AppSportsnaviApi/SportsnaviApp" +
            String.format("/V1/Recommend/Timeline/Login/%d", page)

        getRetrofit().create(TimelineService::class.java)
            .fetchLoginTimeline(AppApiUrlBuilder(url).build(), accessToken)
            .enqueue(callback)
    }

    interface TimelineService {
        /**
         * Retrofit omits a header whose value is null, so a null accessToken sends the request
         * without Authorization.
         */
        @GET
        fun fetchLoginTimeline(
            @Url url: String,
            @Header("Authorization") authParam: String?
        ): Call<Timelines>
    }
}
