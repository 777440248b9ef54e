/*
 * Holds one time label shared by the two seek bar labels. Each subclass chooses whether its label
 * shows elapsed time or the total duration, and where the label sits. setupLabel adds the label
 * once with a placeholder. updateTime replaces the text on each playback update. Subclasses supply
 * setDefaultUi for their own placement.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.vast.VastUtils;

import jp.co.weltalin.android.videoads.R;

import ui.LayoutParamsFactory;
import ui.UiJsonData;

/**
 * {@link jp.co.weltalin.android.videoads.view.component.VideoAdSeekBarManager}配置の
 * {@link jp.co.weltalin.android.videoads.view.component.VideoAdSeekStartLabelView},
 * {@link jp.co.weltalin.android.videoads.view.component.VideoAdSeekEndLabelView}の共通機能を持つクラスです.
 */
public abstract class VideoAdSeekBaseLabelView extends RelativeLayout {
    private TextView label = null;
    /**
     * Fixed by each subclass constructor: true for the start label, false for the end label.
     */
    private boolean showElapsedTime;

    /**
     * コンストラクタ.
     * 
     * @param context Context
     * @param showElapsedTime trueの場合は再生位置を表示する
     */
    public VideoAdSeekBaseLabelView(Context context, boolean showElapsedTime) {
        super(context);
        this.showElapsedTime = showElapsedTime;
        label = new TextView(getContext());
    }

    /**
     * ラベルの初回設定を行います.
     */
    public void setupLabel() {
        label.setLayoutParams(LayoutParamsFactory.createWrapLayoutParams());
        label.setGravity(Gravity.CENTER);
        // This placeholder stays until the first updateTime call.
        label.setText("--:--");
        label.setTextColor(Color.WHITE);
        label.setTextSize(getResources().getInteger(R.integer.fullscreen_seek_bar_label_text_size));
        addView(label);
    }

    /**
     * ラベルの表示時間を更新します.
     * 
     * @param currentTime 動画の再生時間
     * @param duration 動画の全体の再生時間
     * @param isTouching trueの場合は全体の再生時間を表示する
     */
    public void updateTime(long currentTime, long duration, boolean isTouching) {

        String text;

        // The elapsed-time label shows currentTime and switches to the duration while touching;
        // the other label shows the duration in every case.
        if (showElapsedTime) {
            if (!isTouching) {
                text = VastUtils.formatDuration(currentTime);
            } else {
                text = VastUtils.formatDuration(duration);
            }
        } else {
            text = VastUtils.formatDuration(duration);
        }

        label.setText(text);
    }

    public void setUiJsonData(UiJsonData jsonData) {
        setDefaultUi();
    }

    // DefaultUi
    public abstract void setDefaultUi();
}
