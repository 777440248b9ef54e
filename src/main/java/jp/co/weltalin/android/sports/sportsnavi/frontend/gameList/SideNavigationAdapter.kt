/*
 * Lists side-navigation shortcuts and highlights one selected entry. The constructor adds the
 * whole shortcut list and selects its first entry, so the list must not be empty.
 * setSelectedShortcut changes the selection and redraws the list. getView colours each row by
 * comparing its item with the selection.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ad.GameSideNavigation
import jp.co.weltalin.android.sports.sportsnavi.R

/**
 * サイドナビゲーション
 */
class SideNavigationAdapter(context: Context, sideNavigation: GameSideNavigation) :
        ArrayAdapter<GameSideNavigation.Shortcut>(context, 0) {
    private var selectedShortcut : GameSideNavigation.Shortcut

    init {
        addAll(sideNavigation.shortcutList)
        selectedShortcut = sideNavigation.shortcutList[0]
    }

    private fun getSelectedColor(context: Context) : Int {
        return ContextCompat.getColor(context, R.color.text_black)
    }

    private fun getUnselectedColor(context: Context) : Int {
        return ContextCompat.getColor(context, R.color.score_navi_text_no_active)
    }

    fun setSelectedShortcut(shortcut: GameSideNavigation.Shortcut) {
        selectedShortcut = shortcut
        notifyDataSetChanged()
    }

    /**
     * Rows are reused: on first inflation the holder is stored in a view tag, and later calls read
     * it back. Each row also carries its shortcut's position in a second tag for code that handles
     * the row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View
        val holder: NavItemHolder
        if (convertView == null) {
            view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_navi_list_item, parent, false)
            holder = NavItemHolder(view)
            view.setTag(R.string.score_navi_view_tag_holder, holder)
        } else {
            view = convertView
            holder = view.getTag(R.string.score_navi_view_tag_holder) as NavItemHolder
        }

        val item = getItem(position) ?: return view
        holder.label.text = item.name

        // The match goes through Shortcut's equals, so the selected object must be equal to one in
        // the list for a row to be highlighted.
        if (item == selectedShortcut) {
            holder.label.setTextColor(getSelectedColor(parent.context))
        } else {
            holder.label.setTextColor(getUnselectedColor(parent.context))
        }

        view.setTag(R.string.score_navi_view_tag_shortcut_pos, item.position)

        return view
    }

    private class NavItemHolder(rootView: View) {
        /**
         * The inflated layout's root must be a TextView, or this cast throws.
         */
        val label : TextView = rootView as TextView
    }
}
