/*
 * Requests the calendar for a genre and filter from CalendarApi, and ListenerCallback passes the
 * result or an error to the listener.
 */
package app.push

import app.data.CalendarApi
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ScheduleResponse

class FilteredGenreLoader {
    fun loadFilteredGenre(genreId: String, filter: String, listener: ResultListener<ScheduleResponse>) {
        val api = CalendarApi()
        api.getCalendar(genreId, filter, ListenerCallback(listener))
    }
}
