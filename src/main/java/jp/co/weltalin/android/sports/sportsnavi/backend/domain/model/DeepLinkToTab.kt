/*
 * Tab link model, built from a custom-scheme Uri, a push Intent, a Parcel, or empty and then
 * filled through its setters (a feed item sets the key). It is valid only with a tab id, and
 * accept then hands it to onDeepLinkToTab. The flags steer the receiver: isDirectLink and
 * isAutoRedirect together decide shouldFinish, isActionPush marks push origin, and nestedLink
 * carries a further link along. All state round-trips through a Parcel in a fixed field order, so
 * the link can travel in intents and saved state.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Link to a tab, e.g. yj-sports-sportsnavi://toTab?genre_id=top. Query parameters (and push
 * extras of the same names): genre_id (tab), sub_genre_id (parent tab used when the tab itself is
 * not in the user's list), menu (sub-menu), title, url / uri (page opened over the tab), type (tab
 * type), team_id. A host other than "toTab" with no genre_id names the tab itself.
 */
open class DeepLinkToTab : DeepLink {
    /**
     * Required: isValid is false while this is null or empty.
     */
    var tabId: String? = null
    var subTabId: String? = null
    var linkId: String? = null
    var title: String? = null
    /**
     * Set by the Uri and Parcel constructors; the Intent constructor leaves it false even when a
     * title extra is present.
     */
    var isTitleEnabled = false
    var viewUrl: String? = null
    var viewUri: String? = null
    var tabType: String? = null
    var teamId: String? = null
    /**
     * True for links built from a Uri, and for those restored from one through the Parcel; it
     * feeds shouldFinish.
     */
    var isDirectLink = false
    var isActionPush = false
    /**
     * Starts true, so a direct link finishes its screen unless a caller clears this.
     */
    var isAutoRedirect = true
    /**
     * Parcelled with the link and read back with DeepLink's class loader.
     */
    var nestedLink: DeepLink? = null
    /**
     * Kept and parcelled; both building constructors set it through setAcceptHttp.
     */
    private var acceptHttp = false

    /**
     * An empty link stays invalid until a tab id is set, for example through setKey.
     */
    constructor() : super()

    constructor(uri: Uri, isAcceptHttp: Boolean) : super() {
        val host = uri.host ?: ""
        tabId = uri.getQueryParameter("genre_id")
        // The host stands in for a missing genre_id: host "soccer" with no genre_id gives tabId
        // "soccer", while host toTab with no genre_id leaves tabId null, so the link is invalid.
        if (tabId.isNullOrEmpty() && host != "toTab") {
            tabId = host
        }
        subTabId = uri.getQueryParameter("sub_genre_id")
        linkId = uri.getQueryParameter("menu")
        title = uri.getQueryParameter("title")
        // A title counts only when non-empty, so title= with no value means no title.
        isTitleEnabled = !title.isNullOrEmpty()
        viewUrl = uri.getQueryParameter("url")
        viewUri = uri.getQueryParameter("uri")
        tabType = uri.getQueryParameter("type")
        teamId = uri.getQueryParameter("team_id")
        // Only this constructor marks the link direct, which shouldFinish needs.
        isDirectLink = true
        setAcceptHttp(isAcceptHttp)
    }

    constructor(intent: Intent, isAcceptHttp: Boolean) : super() {
        // Extras use the same keys as the query parameters, and a missing extra leaves its field
        // null. No host fallback applies here, so a push without genre_id is invalid.
        tabId = intent.getStringExtra("genre_id")
        subTabId = intent.getStringExtra("sub_genre_id")
        linkId = intent.getStringExtra("menu")
        title = intent.getStringExtra("title")
        viewUrl = intent.getStringExtra("url")
        viewUri = intent.getStringExtra("uri")
        tabType = intent.getStringExtra("type")
        teamId = intent.getStringExtra("team_id")
        setAcceptHttp(isAcceptHttp)
    }

    /**
     * Read order must match writeToParcel.
     */
    constructor(source: Parcel) : super() {
        tabId = source.readString()
        subTabId = source.readString()
        linkId = source.readString()
        title = source.readString()
        isTitleEnabled = source.readInt() != 0
        viewUrl = source.readString()
        viewUri = source.readString()
        tabType = source.readString()
        teamId = source.readString()
        isDirectLink = source.readInt() != 0
        isActionPush = source.readInt() != 0
        isAutoRedirect = source.readInt() != 0
        acceptHttp = source.readInt() != 0
        data = source.readString()
        // A null appFrom in the parcel becomes empty, so the base field stays non-null.
        setAppFrom(source.readString() ?: "")
        // Null when no nested link was written; DeepLink's class loader lets any of its subclasses
        // be recreated.
        nestedLink = source.readParcelable(DeepLink::class.java.classLoader)
    }

    /**
     * The tab to fall back to when tabId is not among the user's tabs.
     */
    val fallbackTabId: String?
        get() = subTabId

    /**
     * A feed item's key is the id of the tab it opens.
     */
    fun setKey(key: String?) {
        tabId = key
    }

    /**
     * A link built from a push intent counts as a push action.
     */
    fun setFromIntent(fromIntent: Boolean) {
        isActionPush = fromIntent
    }

    /**
     * The linked id is a sub-tab of the fallback tab.
     */
    fun isAvailable(context: Context): Boolean {
        // True only when both ids are set and differ: tabId "a" with subTabId "b" gives true,
        // while equal ids give false.
        return !subTabId.isNullOrEmpty() && !tabId.isNullOrEmpty() && subTabId != tabId
    }

    /**
     * A team link offers the add-team dialog.
     */
    fun shouldShowDialog(context: Context): Boolean {
        // Any non-empty team_id qualifies; its value is not checked.
        return !teamId.isNullOrEmpty()
    }

    /**
     * Only a link opened with redirection (not one chosen inside the app) closes the screen it
     * came through.
     */
    fun shouldFinish(): Boolean {
        // Intent-built links are never direct, so they never finish; a Uri link finishes unless
        // isAutoRedirect was cleared.
        return isDirectLink && isAutoRedirect
    }

    override fun setAcceptHttp(acceptHttp: Boolean) {
        this.acceptHttp = acceptHttp
    }

    override fun isValid(): Boolean {
        // An empty string is as invalid as null.
        return !tabId.isNullOrEmpty()
    }

    override fun accept(listener: DeepLink.DeepLinkListener) {
        if (isValid()) {
            listener.onDeepLinkToTab(this)
        }
    }

    /**
     * This field order is the contract with the Parcel constructor, so a new field must go in at
     * the same place in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tabId)
        dest.writeString(subTabId)
        dest.writeString(linkId)
        dest.writeString(title)
        dest.writeInt(if (isTitleEnabled) 1 else 0)
        dest.writeString(viewUrl)
        dest.writeString(viewUri)
        dest.writeString(tabType)
        dest.writeString(teamId)
        dest.writeInt(if (isDirectLink) 1 else 0)
        dest.writeInt(if (isActionPush) 1 else 0)
        dest.writeInt(if (isAutoRedirect) 1 else 0)
        dest.writeInt(if (acceptHttp) 1 else 0)
        // data belongs to the base class but is written here so it survives the round trip.
        dest.writeString(data)
        dest.writeString(getAppFrom())
        dest.writeParcelable(nestedLink, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkToTab> = object : Parcelable.Creator<DeepLinkToTab> {
            override fun createFromParcel(source: Parcel): DeepLinkToTab {
                return DeepLinkToTab(source)
            }

            override fun newArray(size: Int): Array<DeepLinkToTab?> {
                return arrayOfNulls(size)
            }
        }
    }
}
