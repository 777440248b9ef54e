/*
 * Builds side-navigation shortcuts, converting each shortcut's game index, which counts only
 * view-type-0 rows, into that row's absolute position in the match list.
 */
package app.ad

import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SideNavigationResponse

/**
 * サイドナビゲーション。ショートカット名と試合一覧上の位置を保持。
 */
data class GameSideNavigation(val shortcutList: List<Shortcut>) {
    data class Shortcut(val name: String, val position: Int)

    companion object {
        fun fromSideNavigation(
            matchItemList: List<MatchItem>,
            sideNavigation: SideNavigationResponse?
        ): GameSideNavigation? {
            val shortcutList = sideNavigation?.shortcutList ?: return null
            // Index i holds the list position of the i-th item with view type 0; e.g. view types
            // [4, 0, 99, 0] give [1, 3].
            val positionMap: MutableList<Int> = ArrayList()
            matchItemList.forEachIndexed { index, item ->
                if (item.viewType == 0) {
                    positionMap.add(index)
                }
            }
            // indexが有効なものだけ持つ
            val validShortcutList = shortcutList.filter {
                // Shortcuts with an empty name or an index outside positionMap are dropped, so
                // with [1, 3] an index of 2 is discarded.
                !it.name.isNullOrEmpty() && DebugStrings.getInt(it.gamesIndex) in 0..positionMap.lastIndex
            }.map {
                val name = it.name!!
                val index = DebugStrings.getInt(it.gamesIndex)
                Shortcut(name, positionMap[index])
            }
            return if (validShortcutList.isEmpty()) {
                null
            } else GameSideNavigation(validShortcutList)
        }
    }
}
