/*
 * Tracks the first visible list position and reports the last shortcut whose position is at or
 * before it. onShortcutChanged fires only when that shortcut differs from the one reported last.
 * The search stops at the first larger position, so shortcuts must be in ascending position order.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.GameSideNavigation

abstract class ShortcutScrollListener(private val shortcuts: List<GameSideNavigation.Shortcut>): RecyclerView.OnScrollListener() {
  private var currentShortcut: GameSideNavigation.Shortcut? = null

  /**
   * With shortcut positions 0, 10 and 25, a topPosition of 12 collects 0 and 10 and returns 10. If
   * every position is above topPosition, the result is null.
   */
  private fun findShortcutAt(topPosition: Int): GameSideNavigation.Shortcut? {
    val matches = arrayListOf<GameSideNavigation.Shortcut>()

    for (shortcut in shortcuts) {
      if (topPosition < shortcut.position) {
        break
      }
      matches.add(shortcut)
    }

    return matches.lastOrNull()
  }

  protected abstract fun onShortcutChanged(shortcut: GameSideNavigation.Shortcut)

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)

    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    val topPosition = layoutManager.findFirstVisibleItemPosition()
    // When no shortcut applies, the last reported shortcut stays selected.
    val shortcut = findShortcutAt(topPosition) ?: return

    // The comparison uses Shortcut's equals, so an equal shortcut is not reported again.
    if (currentShortcut == null || shortcut != currentShortcut) {
      onShortcutChanged(shortcut)
      currentShortcut = shortcut
    }
  }
}
