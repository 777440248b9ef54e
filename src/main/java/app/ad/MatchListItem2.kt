/*
 * Wraps an Enableable as a list item of view type 1 that is selected whenever it is enabled.
 */
package app.ad

class MatchListItem2 (val scoreMatch: Enableable) : MatchItem {
    override val viewType: Int get() = 1

    override val isSelected: Boolean
        get() = scoreMatch.isEnabled
}
