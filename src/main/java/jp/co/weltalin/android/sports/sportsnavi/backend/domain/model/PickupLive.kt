/*
 * A live pickup item built from five optional strings, with value equality over those strings and
 * an optional native ad. The labelType keys "0", "1", "2" and "5" select label text and a
 * drawable. Here key "1" maps to the live drawable, whereas in the article models it maps to the
 * breaking drawable. code is a mutable string that starts at "0", and binder changes only through
 * onAdReceived.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.text.TextUtils
import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData
import jp.co.weltalin.android.sports.sportsnavi.R

class PickupLive constructor(val title: String? = null,
            val subTitle: String? = null,
            val url: String? = null,
            val itemId: String? = null,
            val labelType: String? = null) : ContentItem, AdDataListener {

    /**
     * Not part of equals or hashCode, so changing it keeps the item's identity in sets and maps.
     */
    var code = "0"

    var binder: NativeAdData? = null
        private set

    /**
     * Compares the five constructor values and treats two nulls as equal; code and binder are
     * ignored.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PickupLive) return false

        if (if (title != null) title != o.title else o.title != null) return false
        if (if (subTitle != null) subTitle != o.subTitle else o.subTitle != null) return false
        if (if (url != null) url != o.url else o.url != null) return false
        if (if (itemId != null) itemId != o.itemId else o.itemId != null) return false
        return if (labelType != null) labelType == o.labelType else o.labelType == null

    }

    override fun hashCode(): Int {
        // Each null field contributes 0, so items that are equal under equals hash alike.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (labelType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PickupLive(title=$title, subTitle=$subTitle, url=$url, itemId=$itemId, labelType=$labelType)"
    }

    override fun onAdReceived(binder: NativeAdData?) {
        this.binder = binder
    }

    override fun contentType(): Int {
        return 17
    }

    @Suppress("unused")
    val labelText: String
        get() = if (labelTexts.containsKey(labelType)) {
            labelTexts[labelType].orEmpty()
        } else ""

    /**
     * For example, "5" gives R.drawable.label_past, while "3", "4" or null give 0, because only
     * four keys exist here.
     */
    val labelImageResId: Int
        get() = if (labelImages.containsKey(labelType)) {
            labelImages[labelType] ?: 0
        } else 0

    @Suppress("unused")
    val isInvalid: Boolean
        get() = TextUtils.isEmpty(title) || TextUtils.isEmpty(url)

    @Suppress("unused")
    val hasNoLabel: Boolean
        get() = labelImageResId == 0

    companion object {
        private val labelTexts = mapOf(
                "0" to "",
                "1" to "\u30e9\u30a4\u30d6",
                "2" to "\u65e5\u7a0b",
                "5" to "\u898b\u9003\u3057"
        )
        private val labelImages = mapOf(
                "0" to 0,
                "1" to R.drawable.label_live,
                "2" to R.drawable.label_schedule,
                "5" to R.drawable.label_past
        )
    }
}
