/*
 * Adds bottom space beneath only the adapter's final item, equal in height to the
 * under_menu_height dimension; getItemOffsets finds the row's adapter position and compares it
 * with the current item count.
 */
package schedule;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * 一覧の最後のアイテムの下に、アンダーメニューと同じ高さの余白を追加
 */
public class LastItemSpacingDecoration extends RecyclerView.ItemDecoration {

  /**
   * アンダーメニューの高さをリソースから取得
   *
   * @param context Context
   * @return 高さ
   */
  @Px
  private int getUnderMenuHeight(@NonNull Context context) {
    return context.getResources().getDimensionPixelSize(R.dimen.under_menu_height);
  }

  /**
   * 最後のアイテムかどうかを判定
   *
   * @param position  アイテムの位置
   * @param itemCount アイテム数
   * @return 最後のアイテムなら真
   */
  private boolean isLastItem(int position, int itemCount) {
    // Both guards are needed because NO_POSITION is -1, which would equal itemCount - 1 when
    // itemCount is 0; with itemCount 5, only position 4 matches.
    return position != RecyclerView.NO_POSITION && itemCount != 0 && position == itemCount - 1;
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect,
                             @NonNull View view,
                             @NonNull RecyclerView parent,
                             @NonNull RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int itemCount = state.getItemCount();
    if (isLastItem(position, itemCount)) {
      int height = getUnderMenuHeight(view.getContext());
      // Only the bottom edge gets space, and outRect is left as passed in for every other item.
      outRect.set(0, 0, 0, height);
    }
  }
}
