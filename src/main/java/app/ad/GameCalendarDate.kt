/*
 * One calendar day row holding year, month, date, a text label and an active flag, with view type
 * 2.
 */
package app.ad

data class GameCalendarDate(
        val year: String,
        val month: String,
        val date: String,
        val text: String,
        val active: Boolean
) : CalendarItem {
    override val viewType: Int
        get() = 2
}
