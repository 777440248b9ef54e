/*
 * Tab-opening deep link that reuses DeepLinkToTab's parsing, validation and parceling and changes
 * only dispatch: a valid link goes to onOpenTabLink, and an invalid one is dropped without any
 * callback.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class DeepLinkOpenTab : DeepLinkToTab {
    constructor() : super()
    constructor(uri: Uri, isAcceptHttp: Boolean) : super(uri, isAcceptHttp)
    constructor(source: Parcel) : super(source)

    override fun accept(listener: DeepLink.DeepLinkListener) {
        if (isValid()) {
            listener.onOpenTabLink(this)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkToTab> = object : Parcelable.Creator<DeepLinkToTab> {
            override fun createFromParcel(source: Parcel): DeepLinkToTab {
                return DeepLinkOpenTab(source)
            }

            override fun newArray(size: Int): Array<DeepLinkToTab?> {
                return arrayOfNulls(size)
            }
        }
    }
}
