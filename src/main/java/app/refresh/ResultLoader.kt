/*
 * Requests schedule data for a genre through FilteredGenreLoader. The response is turned into
 * calendar cells and filters, which are posted as an ItemFilterList on the default EventBus. Any
 * failure posts an empty DateRefineCalendarEvent instead. The requesting flag keeps at most one
 * request in flight.
 */
package app.refresh

import app.ad.KeyValue
import app.event.DateRefineCalendarEvent
import app.event.ItemFilterList
import app.push.FilteredGenreLoader
import app.push.ResultListener
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ScheduleResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.CalendarBuilder
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.TranslateException

class ResultLoader : ResultListener<ScheduleResponse> {

    /**
     * While this is true, load ignores new calls. onSuccess and onError set it back to false.
     */
    private var requesting = false

    override fun onError() {
        requesting = false
        EventBus.getDefault().post(DateRefineCalendarEvent())
    }

    override fun onSuccess(entity: ScheduleResponse) {
        requesting = false
        try {
            // A missing result set passes null to toCalendar; a null calendar and a
            // TranslateException both route to onError.
            val calendar = CalendarBuilder().toCalendar(entity.resultSet?.result)
            if (calendar == null) {
                onError()
            } else {
                EventBus.getDefault().post(
                    ItemFilterList(
                        CalendarBuilder().buildCells(calendar),
                        CalendarBuilder().withAllFilter(calendar.filter)
                    )
                )
            }
        } catch (ex: TranslateException) {
            onError()
        }
    }

    private fun requestData(genreId: String, filterValue: KeyValue?) {
        requesting = true
        // A null filter is sent as an empty string, so having no filter and a filter with an empty
        // value request the same thing.
        FilteredGenreLoader().loadFilteredGenre(genreId, filterValue?.value ?: "", this)
    }

    fun load(genreId: String?, filterValue: KeyValue?) {
        // A null or empty genreId is ignored and leaves requesting unchanged.
        if (!requesting && !genreId.isNullOrEmpty()) {
            requestData(genreId, filterValue)
        }
    }
}
