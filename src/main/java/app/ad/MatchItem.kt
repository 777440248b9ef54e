/*
 * Match list row exposing its selection state and a view type.
 */
package app.ad

/**
 * 試合結果リストのモデル
 */
interface MatchItem {
    val isSelected: Boolean
    val viewType: Int
}
