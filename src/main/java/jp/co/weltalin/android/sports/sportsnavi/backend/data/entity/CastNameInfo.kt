package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import annotation.Serializable
import annotation.SerialName

/**
 * Both names are nullable and independent of each other, so check each one before use.
 */
class CastNameInfo(
        @SerialName(TVCAST_NAME)
        @Serializable
        val tvCastName: String?,

        @SerialName(NETCAST_NAME)
        @Serializable
        val netCastName: String?
) {
    companion object {
        private const val TVCAST_NAME = "TVCastName"
        private const val NETCAST_NAME = "NetCastName"
    }
}
