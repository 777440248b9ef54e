/*
 * Fetches the genre list from GenreListApi and forwards the outcome to a ResultListener through
 * ListenerCallback.
 */
package app.push

import app.data.GenreListApi
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ItemListResponse

class ListLoader {
    fun loadList(listener: ResultListener<ItemListResponse>) {
        val api = GenreListApi()
        api.fetchGenres(ListenerCallback(listener))
    }
}
