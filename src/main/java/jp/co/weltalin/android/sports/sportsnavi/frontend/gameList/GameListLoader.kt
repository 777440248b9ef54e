/*
 * Fetches a genre's game list through TabGameLoader and passes the translated match list to the
 * base GenreLoader, using the loading flag to track a request in flight. setEnabled starts the
 * request, and this object then receives the result through onSuccess or onError. Both of those
 * clear loading.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameDetailResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.GameListTranslator
import app.refresh.GenreLoader
import app.push.TabGameLoader

class GameListLoader(
    genreId: String
) : GenreLoader<GameDetailResponse>(genreId) {

    override fun onError() {
        loading = false
        postStartEvent()
    }

    override fun setEnabled(enabled: Boolean) {
        if (loading) {
            postCancelEvent()
        }
        // When disabling while the throttle is not ready, only a cancel event is posted and no
        // request starts.
        if (!enabled && !throttle.isReady()) {
            postCancelEvent()
            return
        }
        loading = true

        val gameListLoader = TabGameLoader()
        // An empty date loads the default tab games; any other date requests games for that date.
        if (date.isEmpty()) {
            gameListLoader.loadTabGames(genreId, this)
        } else {
            gameListLoader.loadTabGamesByDate(genreId, date, this)
        }
    }

    override fun onSuccess(entity: GameDetailResponse) {
        loading = false
        val matchList = GameListTranslator().translateGameList(entity)
        // A null translation is handled like onError and posts the start event instead of a list.
        if (matchList == null) {
            postStartEvent()
        } else {
            handleMatchList(matchList)
        }
    }
}
