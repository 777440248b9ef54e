/*
 * Turns the head item of the sports top response into a LinkItem built from its genre, title and
 * URL, followed by a SimpleModel footer. Both rows are added only when the item's isVisible()
 * returns false; otherwise, or for a null head item, the list is empty.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.item.LinkItem
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel

object HeadTranslator {
    @JvmStatic
    fun translateHead(headResponse: SportsTopResponse.HeadItem?): List<ContentItem> {
        val results = ArrayList<ContentItem>()
        if (headResponse == null) {
            return results
        }
        val linkItem = LinkItem(
            DebugStrings.getString(headResponse.genre),
            DebugStrings.getString(headResponse.title),
            DebugStrings.getString(headResponse.url)
        )
        if (!linkItem.isVisible()) {
            results.add(linkItem)
            results.add(SimpleModel())
        }
        return results
    }
}
