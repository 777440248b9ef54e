/*
 * A pickup article item for content lists, with six Gson-exposed text fields and an optional
 * native ad. The labelType keys "0" to "4" pick label text and a drawable from the two companion
 * maps. Any other key gives empty text and resource 0. onAdReceived stores the ad data, and
 * callers read it back through binder.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.text.TextUtils
import com.google.gson.annotations.Expose
import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData
import jp.co.weltalin.android.sports.sportsnavi.R

class PickupArticleModel : ContentItem, AdDataListener {
    @Expose
    var title: String? = null

    @Expose
    var subTitle: String? = null

    @Expose
    var linkUrl: String? = null

    @Expose
    var imageUrl: String? = null

    @Expose
    var labelType: String? = null

    @Expose
    var clPosition: String? = null

    /**
     * Only onAdReceived can change this, and each call replaces the value, even with null.
     */
    var binder: NativeAdData? = null
        private set

    override fun contentType(): Int {
        return 4
    }

    @Suppress("unused")
    val labelText: String
        get() = if (labelTexts.containsKey(labelType)) {
            labelTexts[labelType].orEmpty()
        } else {
            ""
        }

    /**
     * For example, "3" gives R.drawable.label_result, while "0", null or "9" give 0.
     */
    val labelImageResId: Int
        get() = if (labelImages.containsKey(labelType)) {
            labelImages[labelType] ?: 0
        } else {
            0
        }

    @Suppress("unused")
    val isInvalid: Boolean
        get() = TextUtils.isEmpty(title) || TextUtils.isEmpty(linkUrl)

    @Suppress("unused")
    val hasNoLabel: Boolean
        get() = labelImageResId == 0

    override fun onAdReceived(binder: NativeAdData?) {
        this.binder = binder
    }

    companion object {
        private val labelTexts = mapOf(
            "0" to "",
            "1" to "\u901f\u5831",
            "2" to "\u65e5\u7a0b",
            "3" to "\u7d50\u679c",
            "4" to "\u7d4c\u904e"
        )
        private val labelImages = mapOf(
            "0" to 0,
            "1" to R.drawable.label_breaking,
            "2" to R.drawable.label_schedule,
            "3" to R.drawable.label_result,
            "4" to R.drawable.label_progress
        )
    }
}
