/*
 * Turns the editor pickup section of the sports top response into a HeaderItem with a fixed title,
 * one PickupItem per entry and a SimpleModel footer. A null section, a null pickup list or an
 * empty one gives an empty list, so the header and footer never appear alone.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.item.PickupItem
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.HeaderItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel

object PickupTranslator2 {
    @JvmStatic
    fun translatePickup(pickupResponse: SportsTopResponse.EditorPickupSection?): List<ContentItem> {
        if (pickupResponse == null || pickupResponse.editorPickup == null) {
            // レスポンスがないのでなにもかえせない
            return emptyList()
        }
        val items = pickupResponse.editorPickup
        if (items!!.isEmpty()) {
            // pickupが無いのでなにもかえせない
            return emptyList()
        }
        val top: List<ContentItem> = listOf(HeaderItem("編集部ピックアップ"))
        // Each item's last argument is its zero-based index as text, so the first pickup gets "0".
        // Every field, URLs included, goes through getString.
        val list: List<ContentItem> = items.mapIndexed { index, i ->
            PickupItem(
                DebugStrings.getString(i.title),
                DebugStrings.getString(i.subTitle),
                DebugStrings.getString(i.url),
                DebugStrings.getString(i.imageUrl),
                DebugStrings.getString(i.labelType),
                index.toString()
            )
        }
        val bottom: List<ContentItem> = listOf(SimpleModel())
        return top + list + bottom
    }
}
