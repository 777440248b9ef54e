/*
 * Maps the widget pickup JSON into a list of Pickup items with Gson, which sets fields
 * reflectively, so any absent key leaves its value null.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.SerializedName

data class WidgetPickupResponse(
    @SerializedName("pickupList") val pickupList: List<Pickup>?
) {
    /**
     * Pickupアイテム 項目定義
     */
    data class Pickup(
        @SerializedName("title") val title: String?,
        @SerializedName("subTitle") val subTitle: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("imageUrl") val imageUrl: String?,
        @SerializedName("labelType") val labelType: String?
    )
}
