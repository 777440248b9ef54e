/*
 * Draws a thin bar whose width tracks a percent value, laid out full-width above an anchor view.
 * attachBar adds the bar at zero width and waits for a layout pass that gives the parent a real
 * width, then fixes the pixels-per-percent ratio. setProgress and getProgress convert between
 * percent and width with that ratio. Until isLayoutMeasured is true the ratio is 0, so setProgress
 * leaves the bar at zero width.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.videoads.R;

import ui.UiJsonData;

public class VideoAdLpLoadingBarView extends RelativeLayout {

    private View barView;
    private int anchorId = 0;
    private int pixelsPerPercent = 0;
    private boolean layoutMeasured = false;

    public VideoAdLpLoadingBarView(Context context) {
        super(context);

        barView = new View(context);
    }

    public void attachBar(final int anchorViewId) {
        this.anchorId = anchorViewId;

        barView.setBackgroundColor(getResources().getColor(R.color.lp_loading_bar_color));
        int height = (int) getResources().getDimension(R.dimen.lp_loading_bar_height);
        LayoutParams barParams = new LayoutParams(0, height);  // width starts at 0 and grows with progress
        barView.setLayoutParams(barParams);

        barView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int barParentWidth = ((View) barView.getParent()).getWidth();

                // NOTE: 「全外層の領域」が確定する前に呼ばれるコールバック内で処理したくない
                if (barParentWidth == 0) {
                    return;
                }

                // The ratio is integer division. A 1080 px parent gives 10, so 45 percent becomes
                // 450 px. A 1050 px parent also gives 10, so 100 percent reaches only 1000 px.
                pixelsPerPercent = barParentWidth / 100;
                layoutMeasured = true;

                // The listener is removed once measured, so later layout passes never recompute
                // the ratio.
                barView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        addView(barView);
    }

    public boolean isComplete() {
        return getProgress() == 100;
    }

    public boolean isLayoutMeasured() {
        return layoutMeasured;
    }

    public int getProgress() {
        if (barView == null) {
            return -1;
        }

        // A width of 0 returns 0 without dividing, which covers the bar before any setProgress
        // call.
        if (barView.getLayoutParams().width == 0) {  // just after attach
            return 0;
        } else {
            // Reverses setProgress: 450 px at 10 px per percent reads back as 45, and isComplete
            // needs exactly 100.
            return barView.getLayoutParams().width / pixelsPerPercent;
        }
    }

    public void setDefaultUi() {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, anchorId);
        setLayoutParams(layoutParams);
    }

    public void setUiJsonData(UiJsonData uiJsonData) {

    }

    public void setProgress(final int percent) {
        if (barView == null) {
            return;
        }

        barView.getLayoutParams().width = percent * pixelsPerPercent;
        barView.requestLayout();
    }
}
