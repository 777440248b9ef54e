/*
 * Wraps a SeekBar used only as a progress indicator on a 0 to 100 scale, which touch cannot move.
 * setAnchors configures and attaches the SeekBar and records the sibling IDs that setDefaultUi
 * uses to fit this view between the two time labels, so setAnchors runs first. updateProgress
 * turns a playback position into a percentage. It pins the bar at 100 for out-of-range positions
 * or while touching.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.LayoutParamsFactory;
import ui.UiJsonData;

/**
 * 動画の再生位置を示すシークバーの進捗状況表示部分を表すクラスです.
 */
public class VideoAdSeekBarView extends RelativeLayout {
    private SeekBar seekBar = null;
    /**
     * Zero until setAnchors stores the real label IDs.
     */
    private int startAnchorId = 0;
    private int endAnchorId = 0;

    /**
     * コンストラクタ.
     * 
     * @param context Context
     */
    public VideoAdSeekBarView(Context context) {
        super(context);

        seekBar = new SeekBar(getContext());
    }

    /**
     * シークしたときの進捗状況を計算します.
     *
     * @param currentTime 現在の再生位置（ミリ秒）
     * @param duration 動画全体の再生時間（ミリ秒）
     * @return シーク位置
     */
    private int calculateProgress(long currentTime, long duration) {
        // Truncates the percentage: 30000 ms out of 120000 ms gives 0.25 * 100 = 25.
        // updateProgress calls this only when 0 <= currentTime < duration, so duration is positive
        // here.
        return (int) (currentTime / (double) duration * 100);
    }

    /**
     * シークバーの張付位置を設定・張付します.
     *
     * @param startId 開始位置のID
     * @param endId 終了位置のID
     */
    public void setAnchors(int startId, int endId) {
        startAnchorId = startId;
        endAnchorId = endId;

        seekBar.setProgressDrawable(ViewUtils.getDrawableById(getContext(), R.drawable.seekbar_progress));
        // With no thumb, the bar draws only the progress drawable.
        seekBar.setThumb(null);

        int height = (int) getResources().getDimension(R.dimen.fullscreen_seekbar_progress_view_height);

        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        seekBar.setLayoutParams(param);
        // Zero padding lets the progress drawable span the full width of the bar.
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setMax(100);
        // Returning true consumes every touch event, so dragging never changes the progress, while
        // performClick still runs the view's click handling.
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return true;
            }
        });
        seekBar.setBackground(null);
        addView(seekBar);
    }

    /**
     * シークバーの表示を更新します.
     *
     * @param currentTime 再生位置
     * @param duration 動画全体の再生時間
     * @param isTouching trueの場合は進捗を最大にする
     */
    public void updateProgress(long currentTime, long duration, boolean isTouching) {

        // This branch also covers any duration of zero or less, because currentTime >= duration
        // then holds for every non-negative time.
        if (currentTime < 0 || isTouching || currentTime >= duration) {
            // 再生位置が範囲外の場合は進捗を最大にする
            seekBar.setProgress(100);
        } else {
            seekBar.setProgress(calculateProgress(currentTime, duration));
        }
    }

    public void setUiJsonData(UiJsonData jsonData) {
        setDefaultUi();
    }

    // DefaultUi
    public void setDefaultUi() {
        LayoutParams seekBarParams = LayoutParamsFactory.createWrapLayoutParams();
        // Both anchors are sibling label IDs in the same parent, so the bar spans the gap between
        // the two labels.
        seekBarParams.addRule(RelativeLayout.RIGHT_OF, startAnchorId);
        seekBarParams.addRule(RelativeLayout.LEFT_OF, endAnchorId);
        seekBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        seekBarParams.setMargins(0, 0, 0, 0);
        setLayoutParams(seekBarParams);
    }
}
