/*
 * Wraps a ContentParams value and returns it unchanged from getData.
 */
package app.player3

import player.ContentParams

class ViewingData(
    private val data: ContentParams
) {

    fun getData() = data
}
