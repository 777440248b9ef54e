/*
 * Holds two nullable strings that Gson reads from the TVCastName and NetCastName JSON keys; a key
 * missing from the JSON leaves its property null.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CastNameInfo(
        @SerializedName(TVCAST_NAME)
        @Expose
        val tvCastName: String?,

        @SerializedName(NETCAST_NAME)
        @Expose
        val netCastName: String?
) {
    companion object {
        private const val TVCAST_NAME = "TVCastName"
        private const val NETCAST_NAME = "NetCastName"
    }
}
