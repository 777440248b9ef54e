/*
 * Adds bottom spacing under game list rows based on the view type of the row that follows. Rows
 * without an adapter position, and the last row, get no offset. It reads rows directly from
 * MatchListAdapter's matchItemList, so the RecyclerView's adapter must be a MatchListAdapter. Each
 * size is read from dimension resources on every call.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.sports.sportsnavi.R

class GameListItemDecoration : RecyclerView.ItemDecoration() {

    private fun getScoreGroupTitleMarginHeight(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.score_group_title_margin_height)
    }

    private fun getModuleBorderSize(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.module_border)
    }

    /**
     * With itemCount 5, only position 4 counts as last. A count of zero never marks any position
     * as last.
     */
    private fun isLastItem(itemPosition: Int, itemCount: Int): Boolean {
        return itemPosition != RecyclerView.NO_POSITION &&
                itemCount != 0 &&
                itemPosition == itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount

        if (itemPosition == RecyclerView.NO_POSITION || isLastItem(itemPosition, itemCount)) {
            return
        }

        // The cast throws if the RecyclerView has any other adapter.
        val adapter = parent.adapter as MatchListAdapter

        val index = parent.getChildAdapterPosition(view)
        // The last-item check keeps index + 1 in range only while state.itemCount matches the size
        // of matchItemList.
        val nextItem = adapter.matchItemList[index + 1]

        // Items followed by a view type 0 or 5 get the group title margin, others a border
        if (nextItem.viewType == 0
            || nextItem.viewType == 5) {
            outRect.set(0, 0, 0, getScoreGroupTitleMarginHeight(view.context))
        } else {
            val currentItem = adapter.matchItemList[index]
            // A view type 0 row followed by a non-title row gets no border, so outRect keeps its
            // incoming values.
            if (currentItem.viewType != 0) {
                outRect.set(0, 0, 0, getModuleBorderSize(view.context))
            }
        }
    }
}
