package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class ListItemModel : ItemListBase.ListItem {
    override var title: String? = null
    override var iconResId: Int = 0
    override var url: String? = null
    override var clLink: String? = null
    private var position: Int = 0

    /**
     * Equality includes the private position. Two items that match in every visible field but
     * differ in position are unequal.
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
     * Uses the same fields as equals. Kotlin's nullable hashCode gives 0 for a null title, url or
     * clLink.
     */
    override fun hashCode(): Int {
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
