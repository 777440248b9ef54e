/*
 * Item decoration for lists backed by ArticleAdapter: it sets per-row insets and draws a divider
 * drawable under ordinary rows. It reads each row's view type from the adapter. Types 3, 11 and 12
 * get no side margins and no divider. The last adapter position gets extra bottom space of
 * under_menu_height so it can scroll clear of a fixed bottom menu. getItemOffsets and onDraw both
 * cast the RecyclerView's adapter to ArticleAdapter, so they work only with that adapter.
 */
package app.article;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * 記事一覧用Decoration。
 */
public class ArticleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The divider is drawn from each ordinary row's bottom edge, and its intrinsic height sets the
     * line thickness. getItemOffsets reserves no bottom space for it.
     */
    protected final Drawable divider;

    public ArticleDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    /**
     * PR記事テキストの縦マージンを返す。
     *
     * @return 縦マージン
     */
    private int getTextMarginVertical(View view) {

        // The PR text vertical margin, converted to whole pixels; it is used only to pull a top
        // header row upward.
        return view.getResources().getDimensionPixelOffset(R.dimen.article_item_pr_text_margin_vertical);
    }

    private boolean isFooterItem(View view, RecyclerView parent, ArticleAdapter adapter) {

        // These three checks use the layout position, while getItemOffsets uses the adapter
        // position for the last-item test.
        return adapter.getItemViewType(parent.getChildLayoutPosition(view)) == 12;
    }

    private boolean isHeaderItem(View view, RecyclerView parent, ArticleAdapter adapter) {

        return adapter.getItemViewType(parent.getChildLayoutPosition(view)) == 3;
    }

    private boolean isSpacerItem(View view, RecyclerView parent, ArticleAdapter adapter) {

        return adapter.getItemViewType(parent.getChildLayoutPosition(view)) == 11;
    }

    protected int getUnderMenuHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.under_menu_height);
    }

    protected int getHorizontalMargin(View view) {
        return view.getResources().getDimensionPixelSize(R.dimen.article_item_margin_horizontal);
    }

    protected boolean isLastItem(int position, int count) {
        // Returns false for -1, RecyclerView's NO_POSITION for a view without a position, and for
        // an empty list. For example, count 10 and position 9 give true.
        return position != -1 && count != 0 && (position == (count - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // State item count is the count for the current layout pass, which can differ from the
        // adapter's count while changes are pending.
        final int position = parent.getChildAdapterPosition(view);
        final int count = state.getItemCount();
        final int marginLeft = getHorizontalMargin(view);
        final int marginRight = getHorizontalMargin(view);

        // Branch order matters: the last row gets side margins and the bottom-menu space even if
        // its type is header, spacer or footer.
        if (isLastItem(position, count)) {

            // 最後のアイテム。下部に固定フッダー分の領域を確保しておく。
            outRect.set(marginLeft, 0, marginRight, getUnderMenuHeight(view.getContext()));

        } else if (isHeaderItem(view, parent, (ArticleAdapter) parent.getAdapter())) {

            // Only a header at position 0 is shifted up by a negative top inset. For example, a
            // margin of 8px gives top -8, while a header further down gets 0.
            final int offsetTop = position == 0
                    ? -1 * getTextMarginVertical(view)
                    : 0;

            outRect.set(0, offsetTop, 0, 0);

        } else if (isSpacerItem(view, parent, (ArticleAdapter) parent.getAdapter())) {

            outRect.set(0, 0, 0, 0);

        } else if (isFooterItem(view, parent, (ArticleAdapter) parent.getAdapter())) {

            outRect.set(0, 0, 0, 0);

        } else {

            // Ordinary rows are inset on both sides by the article horizontal margin, matching the
            // divider's left and right ends in onDraw.
            outRect.set(marginLeft, 0, marginRight, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        final int childCount = parent.getChildCount();
        // Here the count comes from the adapter, not the state, so the last-item test can differ
        // from the one in getItemOffsets during pending updates.
        final int count = parent.getAdapter().getItemCount();
        final ArticleAdapter adapter = (ArticleAdapter) parent.getAdapter();

        for (int i = 0; i < childCount; i++) {

            final View child = parent.getChildAt(i);
            final int position = parent.getChildLayoutPosition(child);

            // No divider is drawn under the last row, and the loop stops there, so any children
            // after it in child order also get none.
            if (isLastItem(position, count)) {
                break;
            }

            if (isHeaderItem(child, parent, adapter)
                    || isSpacerItem(child, parent, adapter)
                    || isFooterItem(child, parent, adapter)) {
                continue;
            }

            // The divider spans the parent width minus the horizontal margin on each side, lining
            // up with the inset of ordinary rows.
            final int right = parent.getWidth() - getHorizontalMargin(child);
            final int left = getHorizontalMargin(child);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts at the row's bottom plus its bottom margin and is as tall as the
            // drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
