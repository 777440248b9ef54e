/*
 * Plain text match row, never selected, view type 4.
 */
package app.ad

/**
 * テキスト
 */
class TextItem(val text: String) : MatchItem {
    override val isSelected: Boolean
        get() = false
    override val viewType: Int
        get() = 4
}
