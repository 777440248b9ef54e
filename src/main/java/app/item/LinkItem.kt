/*
 * Holds a genre, title and link for a list entry with a fixed content type. It also stores a
 * native ad passed in by onAdReceived so getHolder can return it.
 */
package app.item

import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem

class LinkItem(
            private val genre:String,
            private val title:String,
            private val linkUrl:String
):ContentItem, AdDataListener {

    private var holder : NativeAdData? = null

    fun getHolder(): NativeAdData? {
        return holder
    }

    override fun contentType() : Int {
        return 20
    }

    override fun spec(): ContentItem.ItemSpec {
        return super.spec()
    }

    fun getGenre() : String {
        return genre
    }

    /**
     * Returns false for every instance, whatever its fields hold.
     */
    fun isVisible():Boolean{
        return false
    }
    fun getLinkUrl() : String {
        return linkUrl
    }

    /**
     * Replaces any earlier ad; null clears it.
     */
    override fun onAdReceived(holder: NativeAdData?) {
        this.holder = holder
    }

    fun getTitle() : String {
        return title
    }
}
