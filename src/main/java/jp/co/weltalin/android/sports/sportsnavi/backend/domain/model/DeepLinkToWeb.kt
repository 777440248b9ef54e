/*
 * Web deep link holding a URL taken from a constructor argument, an intent's "url" extra or a
 * URI's "url" query parameter, plus an acceptHttp flag. The link is passed to onUrlLink only when
 * the URL is non-empty and isAllowedUrl accepts it. isSecure simply reports the acceptHttp flag,
 * which writeToParcel stores as text after url and data.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.links.StringUtils

class DeepLinkToWeb : DeepLink, SecureCheckable {
    private var url: String? = null
    private var acceptHttp = false

    constructor(url: String, isAcceptHttp: Boolean) {
        this.url = url
        setAcceptHttp(isAcceptHttp)
    }

    constructor(intent: Intent, isAcceptHttp: Boolean) {
        url = StringUtils.nullToEmpty(intent.getStringExtra("url"))
        setAcceptHttp(isAcceptHttp)
    }

    constructor(uri: Uri, isAcceptHttp: Boolean) {
        url = StringUtils.nullToEmpty(uri.getQueryParameter("url"))
        setAcceptHttp(isAcceptHttp)
    }

    /**
     * Fields are read in the order written: url, data, then the flag as a string; parseBoolean
     * yields true only for "true" in any letter case, and false for null.
     */
    private constructor(source: Parcel) {
        url = source.readString()
        data = source.readString()
        setAcceptHttp(java.lang.Boolean.parseBoolean(source.readString()))
    }

    override fun isSecure(): Boolean {
        return acceptHttp
    }

    override fun isValid(): Boolean {
        // Null and "" both count as invalid, which the null assertion in accept relies on.
        return !url.isNullOrEmpty()
    }

    override fun accept(listener: DeepLink.DeepLinkListener) {
        if (isValid() && isCurrentUrlAllowed()) {
            // isValid has already ruled out null here, so the assertion holds.
            listener.onUrlLink(url!!)
        }
    }

    override fun isCurrentUrlAllowed(): Boolean {
        return isAllowedUrl(url)
    }

    override fun setAcceptHttp(acceptHttp: Boolean) {
        this.acceptHttp = acceptHttp
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(data)
        dest.writeString(java.lang.Boolean.toString(isSecure()))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkToWeb> = object : Parcelable.Creator<DeepLinkToWeb> {
            override fun createFromParcel(source: Parcel): DeepLinkToWeb {
                return DeepLinkToWeb(source)
            }

            override fun newArray(size: Int): Array<DeepLinkToWeb?> {
                return arrayOfNulls(size)
            }
        }
    }
}
