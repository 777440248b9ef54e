/*
 * Gson model of one navigation link, a title and a URL, used for both links of
 * TopNavigationResponse.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TopNavigationLinkResponse {
    @Expose
    @SerializedName("Title")
    var title: String? = null

    @Expose
    @SerializedName("Url")
    var url: String? = null
}
