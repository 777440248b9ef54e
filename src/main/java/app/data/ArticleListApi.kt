/*
 * The three public fetches differ only in the path segment. Each puts type into the path and tabId
 * in as the genre id. fetch builds a fresh Retrofit and service on every call and enqueues, so the
 * request runs asynchronously and Retrofit hands the result to the callback on the Android main
 * thread.
 */
package app.data

import app.links.AppApiUrlBuilder
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ArticleListResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 記事一覧 API クライアント (articles, news and columns of a tab)
 */
class ArticleListApi : SportsApiClient() {

    fun fetchArticles(tabId: String, type: Int, callback: Callback<ArticleListResponse>) {
        // type is formatted as a decimal, so type 2 gives .../Article/2.
        fetch(String.format("/AppSportsnaviApi/SportsnaviApp/V1/Article/%d", type), tabId, callback)
    }

    fun fetchNews(tabId: String, type: Int, callback: Callback<ArticleListResponse>) {
        fetch(String.format("/AppSportsnaviApi/SportsnaviApp/V1/News/%d", type), tabId, callback)
    }

    fun fetchColumns(tabId: String, type: Int, callback: Callback<ArticleListResponse>) {
        fetch(String.format("/AppSportsnaviApi/SportsnaviApp/V1/Column/%d", type), tabId, callback)
    }

    private fun fetch(path: String, tabId: String, callback: Callback<ArticleListResponse>) {
        getRetrofit().create(ArticleListService::class.java)
            .get(AppApiUrlBuilder(path).setGenreId(tabId).build())
            .enqueue(callback)
    }

    interface ArticleListService {
        @GET
        fun get(@Url url: String): Call<ArticleListResponse>
    }
}
