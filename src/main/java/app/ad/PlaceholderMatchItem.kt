/*
 * Placeholder match row, never selected, with view type 99.
 */
package app.ad

/**
 * プレースホルダー用の項目
 */
class PlaceholderMatchItem : MatchItem {
    override val isSelected: Boolean
        get() = false
    override val viewType: Int
        get() = 99
}
