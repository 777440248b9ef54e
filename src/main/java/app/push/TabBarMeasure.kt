/*
 * Converts dimension resources into whole-pixel heights for menu items and for the top bar, which
 * is the theme's action bar size plus the top tab height.
 */
package app.push

import android.content.Context
import android.util.TypedValue
import jp.co.weltalin.android.sports.sportsnavi.R

class TabBarMeasure {

    fun getMenuItemHeight(context: Context): Int = TabBarMeasure().getDimenPx(context, R.dimen.menu_item_height).toInt()

    /**
     * Each part is truncated on its own: 56.5 px and 48.5 px give 56 + 48 = 104.
     */
    fun getTopBarHeight(context: Context): Int = getActionBarHeight(context) + getDimenPx(context, R.dimen.top_tab_height).toInt()

    private fun getActionBarHeight(context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
        return getDimenPx(context, typedValue.resourceId).toInt()
    }

    fun getDimenPx(context: Context, id: Int): Float = context.resources.getDimension(id)
}
