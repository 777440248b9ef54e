/*
 * ItemListBase of content type 2204 with its own Item data class. Its getItems override narrows
 * the return type, so callers read typed items directly.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import androidx.annotation.DrawableRes
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ItemListBase.ListItem

class RankingListModel(
    private val items: List<Item>
) : ItemListBase(items) {

    override fun contentType(): Int {
        return 2204
    }

    override fun getItems(): List<Item> {
        return items
    }

    /**
     * All five fields, position included, decide equality as a data class. The code is always the
     * default "0", and the item is empty when title or url is empty.
     */
    data class Item(
        override val title: String,
        @DrawableRes override val iconResId: Int,
        override val url: String,
        override val clLink: String,
        val position: Int
    ) : ListItem {
        override val code: String
            get() = ListItem.ListItemDefaults.getDefaultCode(this)

        override fun isEmpty(): Boolean {
            return ListItem.ListItemDefaults.isBlank(this)
        }
    }
}
