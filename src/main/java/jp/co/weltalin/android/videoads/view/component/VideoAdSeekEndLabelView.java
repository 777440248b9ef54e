/*
 * Places the total-duration label at the right end of the seek bar strip, centred vertically with
 * margins from the duration dimension resources. It passes false to the base constructor, so
 * updateTime always shows the duration.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.videoads.R;

import ui.LayoutParamsFactory;

/**
 * {@link jp.co.weltalin.android.videoads.view.component.VideoAdSeekBarManager}配置の
 * 動画の再生時間（シーク状況）を表す{@link jp.co.weltalin.android.videoads.view.component.VideoAdSeekBarView}の
 * 右側の再生時間を表すUIです.
 */
public class VideoAdSeekEndLabelView extends VideoAdSeekBaseLabelView {

    /**
     * コンストラクタ.
     * 
     * @param context Context
     */
    public VideoAdSeekEndLabelView(Context context) {
        super(context, false);
    }

    // DefaultUi
    @Override
    public void setDefaultUi() {
        Resources res = getResources();
        int left = (int) res.getDimension(R.dimen.fullscreen_duration_margin_left);
        int right = (int) res.getDimension(R.dimen.fullscreen_duration_margin_right);

        LayoutParams wrapParam = LayoutParamsFactory.createWrapLayoutParams();
        // Pinned to the parent's right edge; the seek bar's LEFT_OF rule uses this view's ID as
        // its right bound.
        wrapParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        wrapParam.addRule(RelativeLayout.CENTER_VERTICAL);
        wrapParam.setMargins(left, 0, right, 0);

        setLayoutParams(wrapParam);
    }
}
