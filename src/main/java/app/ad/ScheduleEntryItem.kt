/*
 * Match list row with view type 2, selected exactly when its match is enabled; match is lateinit,
 * so it must be assigned before isSelected is read.
 */
package app.ad

class ScheduleEntryItem : MatchItem {
    override val viewType: Int
        get() = 2

    lateinit var match: Enableable

    override val isSelected: Boolean
        get() = match.isEnabled
}
