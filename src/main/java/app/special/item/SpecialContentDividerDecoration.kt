/*
 * Lays out and draws dividers between rows of a special-content list, choosing by the view type
 * the adapter reports for each row. getItemOffsets gives header rows no horizontal inset and pulls
 * the first one up. It gives rows of types 101 and 102 no inset and every other row the base
 * class's horizontal margin on both sides. onDraw walks the attached children and paints the
 * divider drawable just below rows of type 4, 11 or 12, inset by that margin, or full width below
 * type 101. Both methods cast the RecyclerView's adapter to SpecialContentViewAdapter, so they
 * expect that adapter.
 */
package app.special.item

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.article.ArticleDividerDecoration
import jp.co.weltalin.android.sports.sportsnavi.R

class SpecialContentDividerDecoration(divider: Drawable) :
    ArticleDividerDecoration(divider) {
    /**
     * Read from resources on every access and used only to pull the first header upward by that
     * many pixels.
     */
    private val View.prTextMarginVertical: Int
        get() = resources.getDimensionPixelOffset(R.dimen.article_item_pr_text_margin_vertical)

    /**
     * True for types 101 and 102, which getItemOffsets leaves without horizontal inset.
     */
    private fun isNoDividerItem(
        view: View,
        parent: RecyclerView,
        adapter: SpecialContentViewAdapter,
    ): Boolean = with(parent) {
        val position = getChildLayoutPosition(view)
        adapter.getItemViewType(position) == 101 ||
                adapter.getItemViewType(position) == 102
    }

    private fun isPrItem(
        view: View,
        parent: RecyclerView,
        adapter: SpecialContentViewAdapter,
    ): Boolean = with(parent) {
        adapter.getItemViewType(getChildLayoutPosition(view)) == 101
    }

    private fun isHeaderItem(
        view: View,
        parent: RecyclerView,
        adapter: SpecialContentViewAdapter,
    ): Boolean = with(parent) {
        adapter.getItemViewType(getChildLayoutPosition(view)) == 1
    }

    /**
     * Rows of types 4, 11 and 12 get a divider inset by the margin; type 101 is handled separately
     * by isPrItem in onDraw.
     */
    private fun shouldDrawDivider(
        view: View,
        parent: RecyclerView,
        adapter: SpecialContentViewAdapter,
    ): Boolean = with(parent) {
        val position = getChildLayoutPosition(view)
        adapter.getItemViewType(position) == 4 ||
                adapter.getItemViewType(position) == 11 ||
                adapter.getItemViewType(position) == 12
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Used only to tell whether a header is the first row; headers anywhere else get a zero
        // top offset.
        val position = parent.getChildAdapterPosition(view)
        val leftOffset = getHorizontalMargin(view)
        val rightOffset = getHorizontalMargin(view)

        when {
            isHeaderItem(view, parent, parent.adapter as SpecialContentViewAdapter) -> {
                // 先頭の見出しはPRテキストの縦マージン分だけ上にずらす
                val top = if (position == 0) (view.prTextMarginVertical * -1) else 0
                outRect.set(0, top, 0, 0)
            }
            // Types 101 and 102 span the full width, while all remaining types are inset by the
            // same margin on the left and right.
            isNoDividerItem(view, parent, parent.adapter as SpecialContentViewAdapter) ->
                outRect.set(0, 0, 0, 0)
            else ->
                outRect.set(leftOffset, 0, rightOffset, 0)
        }
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val childCount = parent.childCount
        // Without an adapter nothing is drawn; itemCount is read once for the last-item test
        // below.
        val itemCount = if (parent.adapter != null) parent.adapter!!.itemCount else return
        val adapter = parent.adapter as SpecialContentViewAdapter
        (0 until childCount).forEach { position ->
            val child = parent.getChildAt(position)
            val adapterPosition = parent.getChildLayoutPosition(child)
            // Reaching the last item ends the whole draw pass, so no divider appears below the
            // final row or below any child visited after it.
            if (isLastItem(adapterPosition, itemCount)) {
                return
            }
            when {
                shouldDrawDivider(child, parent, adapter) -> {
                    val left = getHorizontalMargin(child)
                    val right = parent.width - getHorizontalMargin(child)
                    // The divider starts under the child's bottom margin and is intrinsicHeight
                    // tall; for example, bottom 300, margin 8 and height 2 give a top of 308 and a
                    // bottom of 310.
                    val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                    val bottom = top + divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                }
                isPrItem(child, parent, adapter) -> {
                    // PR rows draw edge to edge and ignore the horizontal margin.
                    val left = 0
                    val right = parent.width
                    val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                    val bottom = top + divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                }
                else -> {
                    // Other types skip drawing, because otherwise draw would reuse the bounds left
                    // by an earlier child.
                    return@forEach
                }
            }
            divider.draw(c)
        }
    }
}
