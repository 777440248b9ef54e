/*
 * Builds the row shown when a game list has no games. createViewHolder inflates the row, stretches
 * it to fill the space below the parent's last existing child, and picks its message from the
 * genre id tagged on the parent. bindViewHolder leaves the row as it was created.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ad.PlaceholderMatchItem
import app.article2.ItemDelegate
import app.databinding.ItemScoreListEmptyBinding
import jp.co.weltalin.android.sports.sportsnavi.R

class GameListHeaderDelegate : ItemDelegate {
    private fun getUnderMenuHeight(context: Context) : Int {
        return context.resources.getDimensionPixelSize(R.dimen.under_menu_height)
    }

    /**
     * Space left for the row is the parent height minus the under-menu height, minus the last
     * child's bottom if there is a child. For example, a 1000 px parent, a 100 px menu and a last
     * child ending at 300 px give 600 px.
     */
    private fun computeMinHeight(parent: ViewGroup) : Int {
        val height = parent.height - getUnderMenuHeight(parent.context)

        if (parent.childCount == 0) {
            return height
        }

        return height - parent.getChildAt(parent.childCount - 1).bottom
    }

    private fun getEmptyText(context: Context, genreId: String?) : String {
        return context.getString(
                if (genreId == "mlb_japanese") R.string.score_mlb_japanese_none
                else R.string.game_common_none
        )
    }

    override fun createViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder? {
        if (parent == null) {
            return null
        }

        val context = parent.context ?: return null
        val binding = ItemScoreListEmptyBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.root.minimumHeight = computeMinHeight(parent)

        val genreId = parent.getTag(R.string.game_list_parent_tag_genre_id) as String
        binding.emptyText.text = getEmptyText(context, genreId)

        return HeaderHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, o: Any?) {
        if (o is PlaceholderMatchItem) {
            val viewHolder = holder as? HeaderHolder ?: return
        }
    }

    class HeaderHolder(private val binding: ItemScoreListEmptyBinding) : RecyclerView.ViewHolder(binding.root) {}
}
