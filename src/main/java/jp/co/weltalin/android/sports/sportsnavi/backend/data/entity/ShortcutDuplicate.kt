/*
 * Same "Item" mapping as Shortcut and prints alike, yet data-class equals keeps the two types
 * unequal.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.SerializedName

data class ShortcutDuplicate(@SerializedName("Item") val itemList: List<Any?>?) {
    // Same string form as Shortcut
    override fun toString(): String = "Shortcut(itemList=$itemList)"
}
