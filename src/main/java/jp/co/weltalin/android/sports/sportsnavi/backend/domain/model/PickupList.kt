/*
 * List of pickup links whose items take their code and emptiness from the ItemListBase.ListItem
 * defaults. getItems returns the constructor list unchanged.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class PickupList(private val items: List<Item>) : ItemListBase(items) {
    data class Item(
        override var title: String,
        override var iconResId: Int,
        override var url: String,
        var position: Int,
        override var clLink: String,
    ) : ItemListBase.ListItem {
        override val code: String
            get() = ItemListBase.ListItem.ListItemDefaults.getDefaultCode(this)

        override fun isEmpty(): Boolean {
            return ItemListBase.ListItem.ListItemDefaults.isBlank(this)
        }
    }

    override fun contentType(): Int = 2025

    override fun getItems(): List<Item> = items
}
