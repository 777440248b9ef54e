/*
 * Lays out the seek bar strip of the full-screen player: an elapsed-time label on the left, a
 * total-time label on the right, and a progress bar stretched between them. layoutSeekBar must run
 * before the margin methods. It sets this view's own layout params, which those methods cast and
 * edit, and it gives the labels the IDs that the bar anchors to. updateProgress passes each
 * playback update unchanged to all three children. The two margin methods switch between the
 * multi-window and normal margins and backgrounds.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

/**
 * シークバー（全画面再生時に表示されるタイムライン）を制御するクラスです。
 * シークバーの進捗状況を表す
 * {@link jp.co.weltalin.android.videoads.view.component.VideoAdSeekBarView}に加え、
 * それを前後に挟む形で
 * {@link jp.co.weltalin.android.videoads.view.component.VideoAdSeekStartLabelView},
 * {@link jp.co.weltalin.android.videoads.view.component.VideoAdSeekEndLabelView}の３つを配置し、
 * 動画の再生時間等を表示します。
 */
public class VideoAdSeekBarManager extends RelativeLayout {
    /**
     * The three children are created in the constructor and attached only in layoutSeekBar.
     */
    private VideoAdSeekBarView seekBarView;
    private VideoAdSeekStartLabelView startLabel;
    private VideoAdSeekEndLabelView endLabel;

    /**
     * コンストラクタ.
     * 
     * @param context Context
     */
    public VideoAdSeekBarManager(Context context) {
        super(context);

        seekBarView = new VideoAdSeekBarView(context);
        startLabel = new VideoAdSeekStartLabelView(context);
        endLabel = new VideoAdSeekEndLabelView(context);
    }

    /**
     * マルチウィンドウ時のデザインを設定します.
     */
    public void applyMultiWindowMargins() {
        int left = ViewUtils.getDimensionPixels(getContext(), R.dimen.fullscreen_seekbar_multiwindow_margin_left);
        int top = ViewUtils.getDimensionPixels(getContext(), R.dimen.fullscreen_seekbar_multiwindow_margin_top);
        int right = ViewUtils.getDimensionPixels(getContext(), R.dimen.fullscreen_seekbar_multiwindow_margin_right);
        int bottom = ViewUtils.getDimensionPixels(getContext(), R.dimen.fullscreen_seekbar_multiwindow_margin_bottom);
        // getLayoutParams must already return RelativeLayout.LayoutParams, as layoutSeekBar sets;
        // otherwise this cast or the setMargins call throws.
        MarginLayoutParams margin = (LayoutParams) getLayoutParams();
        margin.setMargins(left, top, right, bottom);
        setLayoutParams(margin);

        setBackground(ViewUtils.getDrawableById(getContext(), R.drawable.seekbar_background_multiwindow));
    }

    /**
     * マルチウィンドウ以外のデザインを設定します.
     */
    public void applyDefaultMargins() {
        int left = ViewUtils.getDimensionPixels(getContext(), R.dimen.fullscreen_seekbar_margin_left);
        int top = ViewUtils.getDimensionPixels(getContext(), R.dimen.fullscreen_seekbar_margin_top);
        int right = ViewUtils.getDimensionPixels(getContext(), R.dimen.fullscreen_seekbar_margin_right);
        int bottom = ViewUtils.getDimensionPixels(getContext(), R.dimen.fullscreen_seekbar_margin_bottom);
        // Same precondition as applyMultiWindowMargins: RelativeLayout params must already be set
        // on this view.
        MarginLayoutParams margin = (LayoutParams) getLayoutParams();
        margin.setMargins(left, top, right, bottom);
        setLayoutParams(margin);

        setBackground(ViewUtils.getDrawableById(getContext(), R.drawable.seekbar_background));
    }

    /**
     * シークバーと前後のラベルを配置します.
     *
     * @param buttonId このViewの右隣に配置されるViewのID
     */
    public void layoutSeekBar(int buttonId) {
        Resources res = getResources();
        int height = (int) res.getDimension(R.dimen.fullscreen_seekbar_progress_view_height);
        int startId, endId;

        // The width fills the parent, but LEFT_OF keeps the strip to the left of the view with
        // buttonId, which must be a sibling of this view.
        LayoutParams sbWrapParam = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        sbWrapParam.addRule(RelativeLayout.LEFT_OF, buttonId);
        sbWrapParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(sbWrapParam);
        // Runs after setLayoutParams because applyDefaultMargins edits the params that were just
        // set.
        applyDefaultMargins();

        startLabel.setupLabel();

        startLabel.setDefaultUi();
        // Each label gets its generated ID before the bar is anchored, because the bar's RIGHT_OF
        // and LEFT_OF rules refer to these IDs.
        startId = ViewUtils.generateId();
        startLabel.setId(startId);
        addView(startLabel);

        endLabel.setupLabel();
        endLabel.setDefaultUi();
        endId = ViewUtils.generateId();
        endLabel.setId(endId);
        addView(endLabel);

        // setAnchors must come before setDefaultUi, which reads the stored anchor IDs to build the
        // bar's rules.
        seekBarView.setAnchors(startId, endId);
        seekBarView.setDefaultUi();
        addView(seekBarView);
    }

    /**
     * シークバーの表示を更新します.
     *
     * @param currentTime 再生位置
     * @param duration 動画全体の再生時間
     * @param isTouching trueの場合は進捗を最大にし、全体の再生時間を表示する
     */
    public void updateProgress(long currentTime, long duration, boolean isTouching) {
        // All three children get the same arguments; while isTouching is true, the bar shows full
        // progress and both labels show the duration.
        seekBarView.updateProgress(currentTime, duration, isTouching);
        startLabel.updateTime(currentTime, duration, isTouching);
        endLabel.updateTime(currentTime, duration, isTouching);
    }
}
