/*
 * Gson-mapped response pairing TV and online broadcast details; either side stays null when its
 * key is absent.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BroadcastDetailResponse (
    @Expose
    @SerializedName("TVCast")
    val tvCast: BroadcastDetail?,
    @Expose
    @SerializedName("NetCast")
    val netCast: BroadcastDetail?
)
