/*
 * Gson model of a source's logo image, link and name; each is null when the reply omits it.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The logo of the media an article or video comes from.
 */
class MediaLogo {
    @Expose
    @SerializedName("ImageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("LinkUrl")
    var linkUrl: String? = null

    @Expose
    @SerializedName("Name")
    var name: String? = null
}
