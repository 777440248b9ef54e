/*
 * Calendar row for one month, carrying that month's day rows, with view type 0.
 */
package app.ad

class MonthItem(
        val year: String,
        val month: String,
        val dateList: List<GameCalendarDate>
) : CalendarItem {
    override val viewType: Int
        get() = 0
}
