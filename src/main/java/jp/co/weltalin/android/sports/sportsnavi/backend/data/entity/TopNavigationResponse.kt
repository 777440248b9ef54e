/*
 * Gson model of the date navigation; every part is nullable, so a missing date or link stays null.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Date navigation above a game list: the title, the days before and after, and up to two links.
 */
class TopNavigationResponse {
    @Expose
    @SerializedName("Title")
    var title: String? = null

    /**
     * The neighbouring dates arrive as strings, and this class fixes no format for them.
     */
    @Expose
    @SerializedName("BeforeDate")
    var beforeDate: String? = null

    @Expose
    @SerializedName("NextDate")
    var nextDate: String? = null

    @Expose
    @SerializedName("FirstLink")
    var firstLink: TopNavigationLinkResponse? = null

    /**
     * Null when there is no second link.
     */
    @Expose
    @SerializedName("SecondLink")
    var secondLink: TopNavigationLinkResponse? = null
}
