/*
 * Holds schedule start year and month, period, filters and calendars.
 */
package app.ad

class ScheduleQuery(
    val startYear: String,
    val startMonth: String,
    val period: String,
    val filter: List<KeyValue>,
    val scheduleList: List<YearCalendar>
)
