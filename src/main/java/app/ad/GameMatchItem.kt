/*
 * Game row in the match list, with view type 0; select() only ever sets isSelected to true.
 */
package app.ad

/**
 * 試合リストの試合項目
 */
class GameMatchItem(
    val title: String,
    val topGameId: String
) : MatchItem {

    override var isSelected = false
        private set

    fun select() {
        isSelected = true
    }

    override val viewType: Int
        get() = 0
}
