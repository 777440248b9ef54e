/*
 * Holds a player tag string and returns it unchanged from getPlayerTag.
 */
package app.player3

class PlayerTagHolder(
    private val playerTag: String
) {

    fun getPlayerTag() = playerTag
}
