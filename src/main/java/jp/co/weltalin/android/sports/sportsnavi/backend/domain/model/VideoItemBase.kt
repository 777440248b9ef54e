/*
 * Playable video list entry on AdModel. Each fill method runs the base fill and then copies the
 * duration, subtitle and media logo from its source. buildPlayerParams then turns the filled
 * fields into player ContentParams, reading the EI cookie, login token and user agent from the
 * given Context at call time.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.links.DebugStrings
import app.push.LoginHelper
import jp.co.weltalin.android.customlog.CustomLogEICookieManager
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ArticleEntities
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ArticleListResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.MediaLogo
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.Timelines
import jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.CommonWebView
import player.ContentParams

open class VideoItemBase: AdModel() {
    /**
     * Reading this before any fill method has set it throws UninitializedPropertyAccessException.
     */
    lateinit var duration: String
    /**
     * The logo fields change only through the two logo setters and stay null if no logo was ever
     * given.
     */
    var logoImageUrl: String? = null
        private set
    var logoLinkUrl: String? = null
        private set
    var logoName: String? = null
        private set

    private fun setMediaLogo(mediaLogo: MediaLogo?) {
        // A null logo keeps any earlier logo values instead of clearing them.
        mediaLogo?.let { logo ->
            logoImageUrl = DebugStrings.getTestUrl(logo.imageUrl)
            logoLinkUrl = DebugStrings.getTestUrl(logo.linkUrl)
            logoName = DebugStrings.getString(logo.name)
        }
    }

    private fun setMediaLogoFromTimeline(mediaLogo: Timelines.LogoInfo?) {
        mediaLogo?.let { logo ->
            logoImageUrl = DebugStrings.getTestUrl(logo.imageUrl)
            logoLinkUrl = DebugStrings.getTestUrl(logo.linkUrl)
            logoName = DebugStrings.getString(logo.name)
        }
    }

    private fun getEiCookie(context: Context?): String {
        val ei = CustomLogEICookieManager(context).eiCookie
        // An absent EI cookie becomes an empty string, so the player params never get null here.
        return ei ?: ""

    }

    private fun getUserAgent(context: Context?): String {
        // Each call creates a new CommonWebView only to read the user agent from its settings.
        val webView = CommonWebView(context)
        val userAgent = webView.settings.userAgentString
        return userAgent

    }

    private fun lastPathSegment(url: String): String? {
        return Uri.parse(url).lastPathSegment
    }

    /**
     * For an imageUrl whose path is /img/v/abc123 this yields abc123, and a null imageUrl yields
     * null.
     */
    protected val videoUrl: String?
        get() = imageUrl?.let { lastPathSegment(it) }

    open fun buildPlayerParams(context: Context?): ContentParams {
        // The access token is sent only when a context is present and LoginHelper reports a login.
        // Otherwise it is an empty string, and so is the package name when there is no context.
        return ContentParams(
            videoUrl,
            tag,
            "YOUR_CLIENT_ID",
            getEiCookie(context),
            if (context != null && LoginHelper.isLoggedIn(context)) LoginHelper.getSimpleAccessToken(
                context
            ) else "",
            getUserAgent(context),
            linkUrl, imageUrl, "", "sports",
            "list-pickup",
            context?.packageName ?: "",
            307200,
            30000,
            true, false
        )
    }

    override fun contentType(): Int = 14

    override fun getViewType(): Int = 7

    override fun imageKey(): String = "mv_play"

    override val isInvalid: Boolean
        get() = super.isInvalid || TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(duration)

    override fun fillFromResult(result: ArticleListResponse.Article) {
        super.fillFromResult(result)
        duration = DebugStrings.getString(result.duration)
        subTitle = DebugStrings.getString(result.subTitle)
        setMediaLogo(result.mediaLogo)
    }

    override fun fillFromSimpleResult(result: ArticleEntities.ArticleItem) {
        super.fillFromSimpleResult(result)
        // Unlike fillFromResult, this method maps a null duration to an empty string directly and
        // copies subTitle unchanged.
        duration = result.duration ?: ""
        subTitle = result.subTitle
        setMediaLogo(result.mediaLogo)
    }

    /**
     * This is not an override: it runs the base timeline fill and then applies the timeline's
     * duration, subtitle and logo.
     */
    fun fillFromTimelineItem(timeline: Timelines.Timeline) {
        super.fillFromTimeline(timeline)
        duration = DebugStrings.getString(timeline.duration)
        subTitle = DebugStrings.getString(timeline.subTitle)
        setMediaLogoFromTimeline(timeline.mediaLogo)
    }
}
