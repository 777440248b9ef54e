package app.refresh

import app.ad.GameMatchItem
import app.ad.MatchList
import app.links.ExpiringValue
import app.push.ResultListener
import eventbus.c_2

abstract class GenreLoader<T>(
    val genreId: String
) : ResultListener<T> {
    /**
     * Expires after 60000 ms, which is one minute. It is reset every time a match list is handled.
     */
    protected val throttle: ExpiringValue = ExpiringValue(60000.toLong())
    protected var loading: Boolean = false
    var date: String = ""
    var filter: String? = null

    protected fun postStartEvent() {
        c_2.c().j(GenreStartEvent(genreId))
    }

    protected fun postCancelEvent() {
        c_2.c().j(GenreCancelEvent(genreId))
    }

    protected fun handleMatchList(matchList: MatchList) {
        throttle.resetExpiry()

        // Selects each GameMatchItem whose title contains the filter text. The filter applies to
        // this one delivery only and is cleared below.
        filter?.also { filterText ->
            matchList.matchItemList
                .filterIsInstance<GameMatchItem>()
                .filter {
                    it.title.contains(filterText)
                }
                .forEach { it.select() }
        }

        c_2.c().m(GenreMatchListEvent(genreId, matchList))
        filter = null
    }

    abstract fun setEnabled(enabled: Boolean)

    companion object
}
