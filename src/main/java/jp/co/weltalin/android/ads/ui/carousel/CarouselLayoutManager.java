/*
 * LinearLayoutManager that asks RecyclerView to lay out extra space on both sides, twice a public
 * base value.
 */
package jp.co.weltalin.android.ads.ui.carousel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * カルーセル用の LayoutManager.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

    /** 追加レイアウト領域の基準値 */
    public int extraLayoutSpace;

    /**
     * 前後それぞれに extraLayoutSpace * 2 の追加レイアウト領域を確保する。
     */
    @Override
    public void calculateExtraLayoutSpace(
            RecyclerView.State state, int[] extraLayoutSpace) {
        // Index 0 is the start side and index 1 the end side; the default 0 gives no extra space,
        // while 300 gives 600 px on each. The parameter shadows the field, hence this.
        extraLayoutSpace[0] = this.extraLayoutSpace * 2;
        extraLayoutSpace[1] = this.extraLayoutSpace * 2;
    }

    protected CarouselLayoutManager() {
        super(null);
    }
}
