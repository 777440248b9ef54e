package app.tracking

import android.content.Context

/**
 * 特設trackingタグ送信
 */
class SpecialPageTracker
/**
 * コンストラクタ
 */
(context: Context) : BaseAnalyticsTracker(context) {

    // Every event sent by this tracker carries pagetype "special", because it is set once here
    // before any click or view call.
    init {
        // ページタイプは固定値
        putPageData("pagetype", "special")
    }

    /**
     * タイプ別のtrackingタグを送る
     * @param type ページタイプ
     * @param clLink リンクタイプ
     * @param clPosition 位置番号
     */
    private fun trackType(type: Int, clLink: String?, clPosition: Int) {
        // Only types 1 to 4 map to a page type. Any other value returns without sending anything.
        val pageType = when (type) {
            1 -> "pickup"
            2 -> "latest"
            3 -> "feature"
            4 -> "series"
            else -> return //無視
        }
        trackLinkWithIndex(pageType, clLink, clPosition)
    }

    /**
     * タイプ別のtrackingタグを送って、直後にログ発行する
     * @param type ページタイプ
     * @param clLink リンクタイプ
     * @param clPosition 位置番号
     */
    private fun trackTypeAndFlush(type: Int, clLink: String?, clPosition: Int) {
        // This table must stay the same as the one in trackType, or the plain and flushed calls
        // will disagree for the same type.
        val pageType = when (type) {
            1 -> "pickup"
            2 -> "latest"
            3 -> "feature"
            4 -> "series"
            else -> return //無視
        }
        trackTypeAndFlushWithIndex(pageType, clLink, clPosition)
    }

    /**
     * typeのtrackingタグ送信
     * @param type タイプ
     * @param clLink リンクタイプ
     * @param clPosition リンク位置
     */
    private fun trackLinkWithIndex(type: String, clLink: String?, clPosition: Int) {
        trackLinkRaw(type, clLink, clPosition.toString())
    }

    /**
     * typeのtrackingタグ送信
     * @param type タイプ
     * @param clLink リンクタイプ
     * @param clPositionString リンク位置の文字列
     */
    private fun trackLinkRaw(type: String, clLink: String?, clPositionString: String) {
        logClickSimple(type, clLink, clPositionString)
    }

    /**
     * typeのtrackingタグ送信して、直後にflushする
     * @param type タイプ
     * @param clLink リンクタイプ
     * @param clPosition リンク位置
     */
    private fun trackTypeAndFlushWithIndex(type: String, clLink: String?, clPosition: Int) {
        trackAndFlush(type, clLink, clPosition.toString())
    }

    /**
     * typeのtrackingタグ送信して、直後にflushする
     * @param type タイプ
     * @param clLink リンクタイプ
     * @param clPosition リンク位置
     */
    private fun trackAndFlush(type: String, clLink: String?, clPosition: String) {
        // The order matters: the link is added first, then logView sends it, then clearLinks
        // empties the list so the next view does not send this link again.
        addLinkModuleWithPage(type, clLink, clPosition)
        logView()
        clearLinks()
    }

    /**
     * シリーズタグ送信
     * @param clLink リンクタイプ
     * @param clPosition リンク位置
     */
    fun trackSeriesLink(clLink: String, clPosition: String) {
        // clPosition is sent exactly as given. The Int variants convert with toString, so 3
        // becomes "3".
        trackLinkRaw("series", clLink, clPosition)
    }

    /**
     * シリーズのtrackingタグ送信して、直後にflushする
     * @param clLink リンクタイプ
     * @param clPosition リンク位置
     */
    fun trackSeriesAndFlush(clLink: String, clPosition: String) {
        trackAndFlush("series", clLink, clPosition)
    }

    /**
     * セクションタグ送信
     *
     * @param type ページタイプ
     * @param clAction リンクタイプ
     * @param clIndex リンク位置
     */
    fun trackPageType(type: Int, clAction: String?, clIndex: Int) {
        // An unknown type is dropped silently, so a caller gets no error when nothing is sent.
        trackType(type, clAction, clIndex)
    }

    /**
     * セクションタグ送信して、直後にflushする
     *
     * @param type ページタイプ
     * @param clAction リンクタイプ
     * @param clIndex リンク位置
     */
    fun trackPageTypeAndFlush(type: Int, clAction: String?, clIndex: Int) {
        trackTypeAndFlush(type, clAction, clIndex)
    }

    interface TagMatcher {

        fun matches(tag: String): Boolean
    }

    // The tag is compared by exact, case-sensitive string equality. The type, clLink and
    // clPosition fields play no part in matching.
    open class TrackingEntry(internal val type: Int, internal val clLink: String, internal val clPosition: Int, private val tag: String) : TagMatcher {

        override fun matches(tag: String): Boolean {
            return tag == this.tag
        }
    }

    // PrimaryEntry and SecondaryEntry add no behaviour. Only their class tells them apart.
    class PrimaryEntry(type: Int,
                       clLink: String,
                       clPosition: Int,
                       tag: String) : TrackingEntry(type, clLink, clPosition, tag)

    class SecondaryEntry(type: Int,
                         clLink: String,
                         clPosition: Int,
                         tag: String) : TrackingEntry(type, clLink, clPosition, tag)

    companion object
}
