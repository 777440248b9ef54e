/*
 * Wraps a standard spinner in a RelativeLayout that centers both itself and the spinner.
 * buildLayout adds the spinner and leaves the view GONE until a caller shows it.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ui.LayoutParamsFactory;
import ui.UiJsonData;

public class VideoAdLoadingView extends RelativeLayout {

    private ProgressBar progressBar = null;
    private Context context;

    public VideoAdLoadingView(final Context context) {
        super(context);

        this.context = context;
        // The context builds the spinner with the platform's default progressBarStyle, an
        // indeterminate circle.
        progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyle);
    }

    public void buildLayout() {
        // ViewGroup(自身)のサイズを設定
        LayoutParams layoutParams = LayoutParamsFactory.createWrapLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.setLayoutParams(layoutParams);

        // ProgressBarのサイズを設定
        layoutParams = LayoutParamsFactory.createWrapLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(layoutParams);

        // ProgressBarを自身に追加
        addView(progressBar);

        // NOTE: 初期状態では不可視の状態
        setVisibility(View.GONE);
    }

    /**
     * Empty, because buildLayout already applies this view's layout.
     */
    public void setDefaultUi() {
    }

    public void setUiJsonData(UiJsonData uiJsonData) {
    }
}
