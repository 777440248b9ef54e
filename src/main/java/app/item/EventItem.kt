/*
 * Represents one event entry in a content list: it keeps the title, link, genre and an optional
 * label code, and reports a fixed content type. An ad handed in through onAdReceived is stored and
 * later read back with getHolder. The label code is looked up in two maps shared by all instances
 * to get the label text and drawable, and unknown or null codes fall back to "" and 0. The genre
 * string is turned into a code through GenreIconMapper.
 */
package app.item

import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData
import genre.list.GenreIconMapper
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem

class EventItem(
        private val title:String,
        private val linkUrl: String,
        private val genre :String,
        private val labelType:String?,
        private val clPosition : String?
) : ContentItem , AdDataListener {
    private val eventType = "event"
    private val separator = "_"
    /**
     * Stays null until onAdReceived runs and then holds whatever value was delivered last.
     */
    private var holder : NativeAdData? = null

    fun getHolder(): NativeAdData? {
        return holder
    }

    override fun contentType() : Int {
        return 22
    }

    override fun spec(): ContentItem.ItemSpec {
        return super.spec()
    }

    fun getSeparator() : String{
        return separator
    }

    fun getEventType() : String{
        return eventType
    }

    /**
     * Each call overwrites the stored ad, and a null argument clears it.
     */
    override fun onAdReceived(holder: NativeAdData?) {
        this.holder = holder
    }

    fun getClPosition(): String? {
        return clPosition
    }

    fun getGenreCode():Int{
        return GenreIconMapper.iconFor(genre)
    }

    /**
     * containsKey is false for a null or unmapped code, so both give 0. For example "2" gives
     * label_live, while null or "9" gives 0, and so does "".
     */
    fun getLabelImageResId():Int{
        return if (labelImages.containsKey(labelType)) labelImages[labelType] ?: 0 else 0
    }

    fun getLabelText():String{
        return if (labelTexts.containsKey(labelType)) labelTexts[labelType] ?: "" else ""
    }

    fun getLinkUrl(): String {
        return linkUrl
    }

    fun getTitle(): String {
        return title
    }

    /**
     * Read-only lookup tables shared by every EventItem. Both maps use the same codes, so a code's
     * text and image stay paired.
     */
    companion object {
        private val labelTexts : MutableMap<String, String> = mutableMapOf(
                "" to "",
                "1" to "そくほう",
                "2" to "らいぶ"
        )
        private val labelImages : MutableMap<String, Int> = mutableMapOf(
                "" to 0,
                "1" to R.drawable.label_breaking,
                "2" to R.drawable.label_live
        )

    }
}
