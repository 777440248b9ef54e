/*
 * Loads article lists for a tab through ArticleListApi. Group, ranking and summary map to
 * fetchArticles, fetchNews and fetchColumns, and all three pass the same tab id and type. Each
 * call builds a new API object and reports through ListenerCallback.
 */
package app.push

import app.data.ArticleListApi
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ArticleListResponse

class TabDataLoader {
    fun loadTabGroup(tabId: String, type: Int, listener: ResultListener<ArticleListResponse>) {
        val api = ArticleListApi()
        api.fetchArticles(tabId, type, ListenerCallback(listener))
    }

    fun loadTabRanking(tabId: String, type: Int, listener: ResultListener<ArticleListResponse>) {
        val api = ArticleListApi()
        api.fetchNews(tabId, type, ListenerCallback(listener))
    }

    fun loadTabSummary(tabId: String, type: Int, listener: ResultListener<ArticleListResponse>) {
        val api = ArticleListApi()
        api.fetchColumns(tabId, type, ListenerCallback(listener))
    }
}
