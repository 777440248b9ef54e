/*
 * Mutable ListItem whose fields start as empty strings and 0. It has value equality over all its
 * fields, and it gets its code and emptiness from the shared ListItemDefaults helpers, as the list
 * models' own items do.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import androidx.annotation.DrawableRes
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ItemListBase.ListItem

class DefaultListItem : ListItem {

    override var title: String = ""

    @DrawableRes
    override var iconResId: Int = 0
    override var url: String = ""
    override var clLink: String = ""
    /**
     * Private, yet it counts in equals, hashCode and toString alongside the public fields.
     */
    private var position: Int = 0

    /**
     * Always "0", because the default helper ignores the item passed to it.
     */
    override val code: String
        get() = ListItem.ListItemDefaults.getDefaultCode(this)

    /**
     * True when title or url is empty, so a new instance stays empty until both are set; icon and
     * clLink do not matter.
     */
    override fun isEmpty(): Boolean {
        return ListItem.ListItemDefaults.isBlank(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DefaultListItem) {
            return false
        }
        return title == other.title &&
            iconResId == other.iconResId &&
            url == other.url &&
            clLink == other.clLink &&
            position == other.position
    }

    /**
     * Folds the five fields that equals compares with the multiplier 31, so equal items always
     * hash equally.
     */
    override fun hashCode(): Int {
        return (((title.hashCode() * 31 + iconResId.hashCode()) * 31 + url.hashCode()) * 31 +
            clLink.hashCode()) * 31 + position.hashCode()
    }

    override fun toString(): String {
        return "Item(title=$title, iconResId=$iconResId, url=$url, clLink=$clLink, position=$position)"
    }
}
