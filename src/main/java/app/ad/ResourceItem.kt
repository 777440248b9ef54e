/*
 * List row holding a resource id, item type 2.
 */
package app.ad

/**
 * リソース表示用
 */
class ResourceItem(val resourceId: Int) : ListItem {
    override val itemType: Int
        get() = 2
}
