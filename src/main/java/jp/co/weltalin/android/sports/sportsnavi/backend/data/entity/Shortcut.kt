/*
 * Items are untyped, so by default Gson yields maps, lists, strings, doubles or booleans per
 * element.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.SerializedName

data class Shortcut(@SerializedName("Item") val itemList: List<Any?>?)
