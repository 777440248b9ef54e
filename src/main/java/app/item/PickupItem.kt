/*
 * Models a pickup entry with a title, subtitle, link, image, label code and position. Its genre is
 * fixed, and spec returns its own type instead of the interface default. As with other items, an
 * ad delivered through onAdReceived is kept for getHolder. The label text, drawable and hasNoLabel
 * all read the code through the open getLabelType, so a subclass that overrides it changes all
 * three together.
 */
package app.item

import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem

open class PickupItem(private val title:String,
                 private val subTitle:String,
                 private val linkUrl:String,
                 private val imageUrl:String,
                 private val labelType:String,
                 private val clPosition : String
) : ContentItem, AdDataListener {
    private val genre : String = "pickup"
    private val separator = "_"
    private var holder : NativeAdData? = null

    open fun getHolder(): NativeAdData? {
        return holder
    }

    override fun contentType() : Int {
        return 21
    }

    /**
     * Builds a fresh ItemSpec on each call with type set to 58, rather than delegating to the
     * interface default.
     */
    override fun spec(): ContentItem.ItemSpec {
        return ContentItem.ItemSpec().apply {
            type = 58
        }
    }

    fun getSeparator() : String{
        return separator
    }

    fun getGenre() : String{
        return genre
    }

    override fun onAdReceived(holder: NativeAdData?) {
        this.holder = holder
    }

    open fun getClPosition(): String {
        return clPosition
    }

    open fun getImageUrl():String{
        return imageUrl
    }

    fun getLabelImageResId():Int{
        // Goes through getLabelType rather than the field, so an overriding subclass decides the
        // lookup. Unmapped codes give 0, and "3", for example, gives icon_appli_limited.
        return if (labelImages.containsKey(getLabelType())) labelImages[getLabelType()] ?: 0 else 0
    }

    fun getLabelText():String{
        return if (labelTexts.containsKey(getLabelType())) labelTexts[getLabelType()] ?: "" else ""
    }

    open fun getLabelType(): String {
        return labelType
    }

    open fun getLinkUrl(): String {
        return linkUrl
    }

    open fun getSubTitle(): String {
        return subTitle
    }

    open fun getTitle(): String {
        return title
    }

    /**
     * True when the code is "" or unmapped, because both resolve to resource id 0. For code "4" it
     * is false.
     */
    fun hasNoLabel(): Boolean {
        return getLabelImageResId()==0
    }


    /**
     * The maps extend the event label set with codes "3" and "4". They are shared by all instances
     * and only read.
     */
    companion object {
        private val labelTexts : MutableMap<String, String> = mutableMapOf(
                "" to "",
                "1" to "そくほう",
                "2" to "らいぶ",
                "3" to "あぷりげんてい",
                "4" to "ぴーあーる"
        )
        private val labelImages : MutableMap<String, Int> = mutableMapOf(
                "" to 0,
                "1" to R.drawable.label_breaking,
                "2" to R.drawable.label_live,
                "3" to R.drawable.icon_appli_limited,
                "4" to R.drawable.icon_pr
        )
    }


}
