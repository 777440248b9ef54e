/*
 * Fetches the latest news through SpecialApi and hands results to the listener via
 * ListenerCallback.
 */
package app.push

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.NewsResponse

class NewsLoader {

    fun loadLatestNews(listener: ResultListener<NewsResponse>) {
        app.data.SpecialApi().getSpecial(ListenerCallback(listener))
    }
}
