/*
 * Gson model holding one "Url" string, which is null when the key is absent.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.SerializedName

data class TitleLine(
    @SerializedName("Url")
    var url: String? = null
)
