/*
 * Calendar row with view type 3 that carries no data at all.
 */
package app.ad

class LoadingItem : CalendarItem {
    override val viewType: Int
        get() = 3
}
