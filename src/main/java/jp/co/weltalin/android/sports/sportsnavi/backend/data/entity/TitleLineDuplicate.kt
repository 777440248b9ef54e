/*
 * Maps "Url" like TitleLine and prints the same string, but equals still tells the two types
 * apart.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.SerializedName

data class TitleLineDuplicate(
    @SerializedName("Url")
    var url: String? = null
) {
    // Same string form as TitleLine
    override fun toString(): String = "TitleLine(url=$url)"
}
