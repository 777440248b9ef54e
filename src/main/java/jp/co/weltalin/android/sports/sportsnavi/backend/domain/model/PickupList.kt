package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class PickupList : ItemListBase() {
    data class Item(
        override var title: String,
        override var iconResId: Int,
        override var url: String,
        var position: Int,
        override var clLink: String,
    ) : ItemListBase.ListItem

    private var items: List<Item>? = null

    override fun contentType(): Int = 2025

    /**
     * Returns null, not an empty list, when no items are set, so callers must handle null.
     */
    override fun getItems(): List<Item>? = items
}
