/*
 * List row with a title and optional URL, item type 1.
 */
package app.ad

class TitledLinkItem(val url: String?, val title: String) : ListItem {
    override val itemType: Int
        get() = 1
}
