/*
 * List row holding an optional URL, item type 3.
 */
package app.ad

class UrlItem(val url: String?) : ListItem {
    override val itemType: Int
        get() = 3
}
