/*
 * Method-style counterpart of MatchItem: selection state and view type.
 */
package app.ad

interface MatchListItem {
    fun isSelected(): Boolean
    fun getViewType(): Int
}
