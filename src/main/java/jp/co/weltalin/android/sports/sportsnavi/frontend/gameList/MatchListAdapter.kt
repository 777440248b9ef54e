/*
 * Adapts a fixed list of MatchItem rows to a RecyclerView, sending each view type to an
 * ItemDelegate that creates and binds its view holder. Creation and binding both go through
 * createFactory, so a type always maps to the same delegate class. A new delegate instance is
 * built on every call. The list is public so GameListItemDecoration can look at neighbouring rows.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.jalririo.ArticleItemDelegate
import app.article2.InfoViewDelegate
import app.article2.ItemDelegate
import jp.co.weltalin.android.sports.sportsnavi.R
import app.ad.MatchItem

class MatchListAdapter(
    private val genreId: String,
    val matchItemList: List<MatchItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Picks the delegate that builds and binds the view holder for a view type
    private fun createFactory(type: Int): ItemDelegate {
        // Any type without its own branch falls back to ScoreMatchDelegate; for example, type 7
        // builds a score row.
        return when (type) {
            0 -> TextItemDelegate()
            1 -> ScoreMatchDelegate()
            2 -> ScheduleMatchDelegate()
            3 -> InfoViewDelegate()
            4 -> SimpleTextDelegate()
            5 -> ArticleItemDelegate()
            99 -> GameListHeaderDelegate()
            else -> ScoreMatchDelegate()
        }
    }

    /**
     * Returns the index of the first selected item, or 0 when none is selected or the list is
     * empty.
     */
    fun getSelectedPosition(): Int {
        matchItemList.forEachIndexed { index, item ->
            if (item.isSelected) {
                return index
            }
        }
        return 0
    }

    override fun getItemCount(): Int {
        return matchItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return matchItemList[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = matchItemList[position]
        createFactory(item.viewType).bindViewHolder(holder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Tags the parent with the genre id before the delegate creates its holder, so the tag is
        // already set while the holder is built.
        parent.setTag(R.string.game_list_parent_tag_genre_id, genreId)
        return createFactory(viewType).createViewHolder(parent)
    }
}
