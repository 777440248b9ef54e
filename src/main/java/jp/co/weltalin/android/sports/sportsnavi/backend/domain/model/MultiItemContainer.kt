/*
 * ContentItem of content type 3. It holds a growable list of sub-items, each a set of nullable
 * strings, plus a native ad data slot that is assigned directly from outside.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.sportsdata.nativead.NativeAdData
import java.util.ArrayList

class MultiItemContainer : ContentItem {

    @JvmField
    val subItems: MutableList<SubItem> = ArrayList()

    @JvmField
    var callback: NativeAdData? = null

    /**
     * Looks only at each sub-item's text; all() is true on an empty list, so a container with no
     * sub-items counts as empty.
     */
    fun areAllEmpty(): Boolean {
        return subItems.all(SubItem::isBlank)
    }

    class SubItem {

        @JvmField
        var key: String? = null
        @JvmField
        var title: String? = null
        @JvmField
        var text: String? = null
        @JvmField
        var url: String? = null
        @JvmField
        var image: String? = null
        @JvmField
        var altText: String? = null
        @JvmField
        var badge: String? = null
        @JvmField
        var linkUrl: String? = null

        /**
         * Only text decides this; title, url, image and the other fields are ignored.
         */
        fun isBlank(): Boolean {
            return text.isNullOrEmpty()
        }
    }

    override fun contentType(): Int {
        return 3
    }

    override fun spec(): ContentItem.ItemSpec {
        return super.spec()
    }
}
