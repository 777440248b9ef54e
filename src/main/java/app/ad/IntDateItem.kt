/*
 * Calendar row that wraps a single integer date and reports view type 1.
 */
package app.ad

class IntDateItem(val intDate: Int) : CalendarItem {
    override val viewType: Int
        get() = 1
}
