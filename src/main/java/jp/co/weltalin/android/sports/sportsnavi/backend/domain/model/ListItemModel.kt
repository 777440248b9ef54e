/*
 * A plain list entry holding a title, an icon, a URL and clLink. Its code and its emptiness come
 * from the ListItemDefaults helpers of ItemListBase.ListItem.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class ListItemModel : ItemListBase.ListItem {
    override var title: String = ""
    override var iconResId: Int = 0
    override var url: String = ""
    override var clLink: String = ""
    /**
     * Private, yet part of equals, hashCode and toString, so two items whose public fields match
     * still differ when their positions differ.
     */
    private var position: Int = 0

    override val code: String
        get() = ItemListBase.ListItem.ListItemDefaults.getDefaultCode(this)

    override fun isEmpty(): Boolean {
        return ItemListBase.ListItem.ListItemDefaults.isBlank(this)
    }

    /**
     * Two items are equal only when all five fields match; an object of any other ListItem type
     * never equals this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListItemModel) return false

        if (title != other.title) return false
        if (iconResId != other.iconResId) return false
        if (url != other.url) return false
        if (clLink != other.clLink) return false
        return position == other.position
    }

    /**
     * Uses the same fields as equals.
     */
    override fun hashCode(): Int {
        // A standard 31-multiplier fold that starts from the hash of title.
        var result = title.hashCode()
        result = 31 * result + iconResId.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + clLink.hashCode()
        result = 31 * result + position.hashCode()
        return result
    }

    override fun toString(): String {
        return "Item(title=$title, iconResId=$iconResId, url=$url, clLink=$clLink, position=$position)"
    }
}
