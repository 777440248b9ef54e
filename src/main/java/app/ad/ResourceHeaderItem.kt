/*
 * List header row holding a resource id, item type 0.
 */
package app.ad

/**
 * リソースヘッダ用
 */
class ResourceHeaderItem(val resourceId: Int) : ListItem {
    override val itemType: Int
        get() = 0
}
