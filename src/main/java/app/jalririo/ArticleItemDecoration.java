/*
 * Adds row spacing and draws dividers for a RecyclerView, using helpers from
 * ArticleDividerDecoration. getItemOffsets gives each row the horizontal margin on both sides and,
 * for the last row only, a bottom inset of getUnderMenuHeight. onDraw then paints the inherited
 * divider under every visible child except the last, inset by the same margins, so the dividers
 * line up with the offset rows.
 */
package app.jalririo;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.article.ArticleDividerDecoration;

/**
 * Divider decoration for the pickup list (an ItemAdapter): every row gets the horizontal margins
 * and a divider below it, and the last row keeps room for the fixed footer. Unlike its parent it
 * reads no view types, so it works with any adapter.
 */
public class ArticleItemDecoration extends ArticleDividerDecoration {

    public ArticleItemDecoration(Drawable divider) {
        super(divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final int margin = getHorizontalMargin(view);
        // The total comes from state, not the adapter, so it matches the count used by the current
        // layout pass.
        if (isLastItem(position, state.getItemCount())) {
            outRect.set(margin, 0, margin, getUnderMenuHeight(view.getContext()));
        } else {
            outRect.set(margin, 0, margin, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        final int count = parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            // No divider is drawn under the last row, whose space goes to the footer inset
            // instead.
            if (isLastItem(parent.getChildLayoutPosition(child), count)) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin and is as tall as its
            // intrinsic height: a bottom of 300 with margin 0 and a 2px divider spans 300 to 302.
            final int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(getHorizontalMargin(child), top, parent.getWidth() - getHorizontalMargin(child),
                    top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
