package app.ad

class MatchListItem2 (val scoreMatch: Enableable) : MatchItem {
    override fun getViewType(): Int  = 1

    /**
     * Selection reflects the wrapped match's enabled state; nothing is stored here.
     */
    override fun isSelected(): Boolean {
        return scoreMatch.isEnabled
    }
}
