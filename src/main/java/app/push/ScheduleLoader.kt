/*
 * Fetches the event list for a date string through EventListApi and delivers results via
 * ListenerCallback.
 */
package app.push

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.EventListResponse

class ScheduleLoader {

    fun loadScheduleByDate(date: String, listener: ResultListener<EventListResponse>) {
        app.data.EventListApi().fetchEvents(date, ListenerCallback(listener))
    }
}
