/*
 * Common list-row type whose itemType tells rows apart.
 */
package app.ad

/**
 * リスト表示用
 */
interface ListItem {
    val itemType: Int
}
