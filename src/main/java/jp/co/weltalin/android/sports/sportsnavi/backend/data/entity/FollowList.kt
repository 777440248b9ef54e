/*
 * Gson model whose "list" array becomes followInfoList, which is null when the key is absent.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FollowList(@Expose @SerializedName("list") val followInfoList: List<FollowInfo>?) {
    class FollowInfo(
        @Expose @SerializedName("sspId") val sspId: String,
        @Expose @SerializedName("name") val name: String
    )
}
