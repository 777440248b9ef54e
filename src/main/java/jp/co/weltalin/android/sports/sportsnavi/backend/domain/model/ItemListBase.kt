/*
 * Base for list-shaped content items. It holds a fixed list of ListItem entries and keeps the
 * latest native ad data delivered to it. It also defines the ListItem contract along with shared
 * default helpers that implementations delegate to for code and emptiness.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.sportsdata.nativead.NativeAdData
import app.ad.panel.AdDataListener

abstract class ItemListBase(private val items: List<ListItem>) : ContentItem, AdDataListener {

    /**
     * Only onAdReceived writes it, and a null delivery clears it.
     */
    var binder: NativeAdData? = null
        private set

    interface ListItem {

        val title: String
        val iconResId: Int
        val url: String
        val clLink: String
        val code: String

        fun isEmpty(): Boolean

        object ListItemDefaults {

            @JvmStatic
            @Suppress("UNUSED_PARAMETER")
            fun getSourceName(item: ListItem): String {
                return "olympic"
            }

            @JvmStatic
            fun isBlank(item: ListItem): Boolean {
                // An item is blank when either title or url is empty; iconResId and clLink do not
                // count.
                return item.title.isEmpty() || item.url.isEmpty()
            }

            @JvmStatic
            @Suppress("UNUSED_PARAMETER")
            fun getDefaultCode(item: ListItem): String {
                return "0"
            }
        }
    }

    override fun spec(): ContentItem.ItemSpec {
        return super.spec()
    }

    /**
     * Open so that subclasses can return the same list with their own item type.
     */
    open fun getItems(): List<ListItem> {
        return items
    }

    override fun onAdReceived(adData: NativeAdData?) {
        binder = adData
    }
}
