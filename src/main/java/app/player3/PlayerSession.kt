/*
 * Holds a player view with a tag string; only the tag is exposed.
 */
package app.player3

import jp.co.weltalin.android.ymlv.YMLVPlayerView

class PlayerSession(
    private val playerView: YMLVPlayerView,
    private val playerTag: String
) {

    fun getPlayerTag() = playerTag
}
