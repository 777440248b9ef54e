/*
 * Holds one advertisement entry for content lists and fills it from one of three server response
 * shapes. The sizeType field, set by each fill method, drives the view type, the content type and
 * the image key together. A value of 1 selects the large variant in all three places, and any
 * other value selects the small one. Subclasses can change the image key by overriding imageKey or
 * the two protected key hooks.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.text.TextUtils
import app.ad.MatchListItem
import app.model.ValueSource
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ArticleEntities
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ArticleListResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.Timelines
import app.links.DebugStrings.getBooleanChecked
import app.links.DebugStrings.getIntWithDefault
import app.links.DebugStrings.getString
import app.links.DebugStrings.getTestUrl

open class AdModel : ContentItem, MatchListItem, ValueSource {
    var title: String? = null
    var subTitle: String? = null
    var linkUrl: String? = null
    var imageUrl: String? = null
    private var imageWidth = 0
    private var imageHeight = 0
    var type = 0
    var prNotation: String? = null
    var isLimited = false
    private var sizeType = 0
    private var noImageFlag = false
    /**
     * Always null in this class; it is open so that a subclass can supply its own label text.
     */
    open val labelText: String? = null
    var altText: String? = null

    /** The ad text and description that native ads copy in (YdnAdItem.bind). */
    @JvmField
    var text: String? = null

    @JvmField
    var description: String? = null
    /**
     * This must be assigned before it is read, because reading it first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tag: String
    var position: String? = null

    private val isLargeSize: Boolean
        get() = sizeType == SIZE_TYPE_LARGE

    /**
     * Always true here, while LabeledAdModel overrides it to return false.
     */
    override fun isSelected(): Boolean {
        return true
    }

    /**
     * For example, sizeType 1 gives view type 6, and 0 or any other value gives 1.
     */
    override fun getViewType(): Int {
        return if (isLargeSize) {
            6
        } else {
            1
        }
    }

    override fun getValue(): Int {
        return 0
    }

    /**
     * Uses the same split as getViewType: sizeType 1 gives 11, and anything else gives 7.
     */
    override fun contentType(): Int {
        return if (isLargeSize) {
            11
        } else {
            7
        }
    }

    /**
     * With sizeType 1 this returns art_big and otherwise art_sml, unless a subclass overrides a
     * hook or this method.
     */
    open fun imageKey(): String {
        return if (isLargeSize) {
            largeImageKey()
        } else {
            smallImageKey()
        }
    }

    protected open fun largeImageKey(): String {
        return IMAGE_KEY_LARGE
    }

    protected open fun smallImageKey(): String {
        return IMAGE_KEY_SMALL
    }

    /**
     * True when title or linkUrl is null or empty, because TextUtils.isEmpty treats both cases the
     * same way.
     */
    open val isInvalid: Boolean
        get() = TextUtils.isEmpty(title) || TextUtils.isEmpty(linkUrl)

    /**
     * Only this fill method passes linkUrl and the image url through getTestUrl, while the other
     * two use getString. Numeric fields are read with 0 passed as the default.
     */
    open fun fillFromResult(result: ArticleListResponse.Article) {
        type = getIntWithDefault(result.type, 0)
        title = getString(result.title)
        subTitle = getString(result.subTitle)
        linkUrl = getTestUrl(result.linkUrl)
        prNotation = getString(result.prNotation)
        isLimited = getBooleanChecked(result.isLimited)
        sizeType = getIntWithDefault(result.sizeType, 0)
        altText = getString(result.altText)

        // When there is no image block, all four image fields keep whatever values they held
        // before this call.
        val image = result.image
        if (image != null) {
            imageUrl = getTestUrl(image.url)
            imageWidth = getIntWithDefault(image.width, 0)
            imageHeight = getIntWithDefault(image.height, 0)
            noImageFlag = getBooleanChecked(image.noImageFlag)
        }
    }

    /**
     * Sets isLimited to false in every case and does not touch prNotation or altText, so those
     * keep any earlier values.
     */
    open fun fillFromSimpleResult(result: ArticleEntities.ArticleItem) {
        title = getString(result.title)
        subTitle = getString(result.subTitle)
        linkUrl = getString(result.linkUrl)
        isLimited = false
        type = getIntWithDefault(result.type, 0)
        sizeType = getIntWithDefault(result.sizeType, 0)

        val image = result.image
        if (image != null) {
            imageHeight = getIntWithDefault(image.height, 0)
            imageWidth = getIntWithDefault(image.width, 0)
            imageUrl = getString(image.url)
            noImageFlag = getBooleanChecked(image.noImageFlag)
        }
    }

    open fun fillFromTimeline(timeline: Timelines.Timeline) {
        title = getString(timeline.title)
        subTitle = getString(timeline.subTitle)
        linkUrl = getString(timeline.linkUrl)
        // A null isApp counts as false.
        isLimited = timeline.isApp ?: false
        prNotation = getString(timeline.prNotation)

        type = getIntWithDefault(timeline.type, 0)
        sizeType = getIntWithDefault(timeline.sizeType, 0)

        val image = timeline.image
        if (image != null) {
            imageHeight = getIntWithDefault(image.height, 0)
            imageWidth = getIntWithDefault(image.width, 0)
            imageUrl = getString(image.url)
            noImageFlag = getBooleanChecked(image.noImageFlag)
        }
    }

    companion object {
        private const val IMAGE_KEY_SMALL = "art_sml"
        private const val IMAGE_KEY_LARGE = "art_big"
        /**
         * The only sizeType value that is treated as large.
         */
        private const val SIZE_TYPE_LARGE = 1
    }
}
