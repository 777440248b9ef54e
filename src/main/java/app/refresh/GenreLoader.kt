/*
 * Base for genre loaders. It posts start, cancel and match-list events on the default EventBus and
 * resets an expiry timer whenever a list arrives.
 */
package app.refresh

import app.ad.GameMatchItem
import app.ad.MatchList
import app.links.ExpiringValue
import app.push.ResultListener
import org.greenrobot.eventbus.EventBus

abstract class GenreLoader<T>(
    val genreId: String
) : ResultListener<T> {
    protected val throttle: ExpiringValue = ExpiringValue(60000.toLong())
    protected var loading: Boolean = false
    var date: String = ""
    var filter: String? = null

    protected fun postStartEvent() {
        EventBus.getDefault().post(GenreStartEvent(genreId))
    }

    protected fun postCancelEvent() {
        EventBus.getDefault().post(GenreCancelEvent(genreId))
    }

    protected fun handleMatchList(matchList: MatchList) {
        throttle.resetExpiry()

        // The filter is one-shot: game items whose title contains it (case-sensitive) are
        // selected, and the filter is cleared after posting.
        filter?.also { filterText ->
            matchList.matchItemList
                .filterIsInstance<GameMatchItem>()
                .filter {
                    it.title.contains(filterText)
                }
                .forEach { it.select() }
        }

        // Sticky posting keeps this event for subscribers that register later. EventBus keeps one
        // sticky event per class, so a newer genre's list replaces the older one.
        EventBus.getDefault().postSticky(GenreMatchListEvent(genreId, matchList))
        filter = null
    }

    abstract fun setEnabled(enabled: Boolean)

    companion object
}
