/*
 * Every field comes from bindSource, which copies a non-null NativeAdData into the item. Validity
 * depends only on whether an ad has been bound, and the player params carry only the ad id, the
 * tag and the ad object.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.content.Context
import android.graphics.Bitmap
import app.sportsdata.nativead.NativeAdData
import player.ContentParams
import kotlin.properties.Delegates

/**
 * Video item backed by a native ad.
 */
class YdnMvAdItem : VideoItemBase() {
    var source: NativeAdData? = null
        private set
    private lateinit var imarkText: String
    private lateinit var imarkImage: Bitmap
    private lateinit var imarkOptoutUrl: String
    /**
     * Reading this before a non-null bindSource throws IllegalStateException.
     */
    var isVisibleAd: Boolean by Delegates.notNull()
    private lateinit var designCode: String

    /**
     * This replaces the inherited check, so duration, which bindSource never sets, is not read.
     */
    override val isInvalid: Boolean
        get() = source == null

    override fun contentType(): Int = 15

    override fun imageKey(): String = "ydn_mv"

    override fun buildPlayerParams(context: Context?): ContentParams {
        return ContentParams(source?.adId, tag, source)
    }

    fun bindSource(nativeAd: NativeAdData?) {
        // A null ad leaves every field, source included, as it was.
        if (nativeAd != null) {
            title = nativeAd.title
            description = nativeAd.description
            imarkImage = nativeAd.iIconImage
            imarkText = nativeAd.iconInfo
            imageUrl = nativeAd.imageUrl
            subTitle = nativeAd.subtitle
            designCode = nativeAd.templateId
            imarkOptoutUrl = nativeAd.inlineInfo
            linkUrl = nativeAd.linkUrl
            source = nativeAd
            isVisibleAd = true
        }
    }
}
