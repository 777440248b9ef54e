/*
 * Gson fills Text and Permission straight into the constructor properties, skipping the
 * constructor because no no-argument one exists.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LiveStatus(
    @Expose @SerializedName("Text") val text: String?,
    @Expose @SerializedName("Permission") val permission: String?
)
