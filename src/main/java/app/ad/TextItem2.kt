/*
 * Text-only match row with view type 5 that is never selected.
 */
package app.ad

class TextItem2(val text: String) : MatchItem {
    override val viewType: Int
        get() = 5

    override val isSelected: Boolean
        get() = false

}
