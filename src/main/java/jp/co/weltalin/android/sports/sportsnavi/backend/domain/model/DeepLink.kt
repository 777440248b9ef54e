/*
 * Base of the app's deep links: each subclass builds itself from a Uri, an Intent or a Parcel and
 * dispatches itself through accept to one DeepLinkListener callback, after checking isValid. The
 * base holds the appFrom tag and the data payload that subclasses share. It also decides whether a
 * url may be opened: SecureCheckable links defer to SecureChecks, and all others need https.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.os.Parcelable
import android.webkit.URLUtil

/**
 * A link into the app (custom scheme, https, push extras or a feed item). accept hands it to the
 * listener method that matches its kind; an invalid link calls nothing.
 */
abstract class DeepLink : Parcelable {

    /**
     * Extra payload carried through parcelling by the link kinds that write it.
     */
    protected var data: String? = null

    /**
     * Empty until setAppFrom is called; a subclass that parcels it restores it through setAppFrom
     * on read.
     */
    private var appFrom: String = ""

    /**
     * Receiver of deep links: every screen that opens them implements all of these.
     */
    interface DeepLinkListener {
        fun onGameDetailLink(gameLink: DeepLinkToGameDetail)

        fun onUrlLink(url: String)

        fun onSettingLink(settingLink: DeepLinkToSetting)

        fun onOpenTabLink(deepLink: DeepLinkOpenTab)

        fun onDeepLinkToTab(deepLink: DeepLinkToTab)

        /**
         * Selects the tab and, when given, its sub-menu.
         */
        fun onDeepLinkTabSelected(tab: String, submenu: String?)

        fun onSnackbar(topicTitle: String, topicGroup: String?)
    }

    /**
     * Default for link kinds with no required field; DeepLinkToTab overrides it to demand a tab
     * id.
     */
    open fun isValid(): Boolean = true

    /**
     * A link still waiting in an intent is acted on only while it is valid.
     */
    fun isPending(): Boolean = isValid()

    abstract fun accept(listener: DeepLinkListener)

    fun setAppFrom(appFrom: String) {
        this.appFrom = appFrom
    }

    fun getAppFrom(): String = appFrom

    /**
     * Does nothing here; only a link that keeps an http flag overrides it.
     */
    open fun setAcceptHttp(acceptHttp: Boolean) {}

    open fun isCurrentUrlAllowed(): Boolean = true

    /**
     * https is always allowed; http only when the link reports itself secure (it accepts http).
     */
    protected fun isAllowedUrl(url: String?): Boolean {
        if (this is SecureCheckable) {
            return SecureCheckable.SecureChecks.isSecureUrl(this, url)
        }
        // URLUtil.isHttpsUrl is false for null and for an http url, so a missing url is refused.
        return URLUtil.isHttpsUrl(url)
    }

    /**
     * Returns 0 because the parcels written by these links carry no file descriptors.
     */
    override fun describeContents(): Int = 0
}
