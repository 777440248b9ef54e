/*
 * Shows a game side navigation as a list and turns row taps into EventBus MoveToTarget events.
 * setNavigation installs a new SideNavigationAdapter and a click listener bound to the given genre
 * id, replacing both on each call. The click handler reads the row's shortcut position from a view
 * tag, and navigationAdapter is only usable after setNavigation has set an adapter.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import app.ad.GameSideNavigation
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R

class GameSideNavigationView : ListView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun onShortcutClicked(genreId: String, parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // A row without an Int stored under this tag key posts nothing.
        view.getTag(R.string.score_navi_view_tag_shortcut_pos).let {
            if (it is Int) {
                EventBus.getDefault().post(MoveToTarget(genreId, it))
            }
        }
    }

    fun setNavigation(genreId: String, scoreSideNavigation: GameSideNavigation) {
        val listAdapter = SideNavigationAdapter(context, scoreSideNavigation)
        adapter = listAdapter
        // The listener captures genreId, so each posted MoveToTarget carries the genre from the
        // latest setNavigation call.
        onItemClickListener = OnItemClickListener { parent: AdapterView<*>, view: View, position: Int, id: Long -> onShortcutClicked(genreId, parent, view, position, id) }
        listAdapter.notifyDataSetChanged()
    }

    //Adapterにキャストする関数
    val navigationAdapter: SideNavigationAdapter
        get() = adapter as SideNavigationAdapter
}
