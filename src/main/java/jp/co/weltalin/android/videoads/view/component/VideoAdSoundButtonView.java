/*
 * Builds a mute toggle button whose icon reflects a stored mute flag. setupWithAnchor or
 * setupCenter attaches the centred icon and the click listener. setDefaultUi or setInstantLpUi
 * then sizes and places the button and sets its background. Whichever layout method runs last
 * wins, because each one replaces the layout params. The icon gets an image only once setIsMute
 * runs, which stores the flag and swaps the image; getIsMute just reports the stored flag.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.UiJsonData;

/**
 * 動画再生中にミュート（音声停止）を制御する
 * ミュート切替ボタンのViewクラスです.
 */
public class VideoAdSoundButtonView extends RelativeLayout {

    /**
     * Starts as false, and only setIsMute changes it.
     */
    private boolean isMute = false;
    /**
     * Zero until setupWithAnchor stores an ID; setDefaultUi places the button LEFT_OF this view.
     */
    private int anchorId = 0;
    private ImageView soundImage = new ImageView(getContext());

    /**
     * コンストラクタ.
     * 
     * @param context Context
     */
    public VideoAdSoundButtonView(Context context) {
        super(context);
    }

    /**
     * ボタンのアイコンを状態に応じて切り替えます.
     */
    private void updateIcon() {
        if (isMute) {
            soundImage.setImageResource(R.drawable.icon_sound_off);
        } else {
            soundImage.setImageResource(R.drawable.icon_sound_on);
        }
    }

    /**
     * ボタンをレイアウト上のアンカーポイントに対してセットアップします.
     *
     * @param id アンカーとして使用するViewのID
     * @param listener クリック時のリスナー
     */
    public void setupWithAnchor(int id, OnClickListener listener) {
        anchorId = id;
        soundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        soundImage.setAdjustViewBounds(true);
        int size = (int) getResources().getDimension(R.dimen.fullscreen_sound_image_size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // The icon is a square of fullscreen_sound_image_size centred inside the button; the
        // button's own size comes from setDefaultUi or setInstantLpUi.
        params.addRule(CENTER_IN_PARENT);
        soundImage.setLayoutParams(params);

        addView(soundImage);
        setOnClickListener(listener);
    }

    /**
     * ボタンをレイアウトの中心に配置します.
     *
     * @param listener クリック時のリスナー
     */
    public void setupCenter(OnClickListener listener) {
        // Same as setupWithAnchor except that anchorId is left unchanged, so a later setDefaultUi
        // still uses whatever anchor was stored earlier, or 0.
        soundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        soundImage.setAdjustViewBounds(true);
        int size = (int) getResources().getDimension(R.dimen.fullscreen_sound_image_size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        soundImage.setLayoutParams(params);
        addView(soundImage);
        setOnClickListener(listener);
    }

    /**
     * ミュート設定（音声が鳴っているか鳴っていないか）を返します.
     *
     * @return ミュート設定状態
     */
    public boolean getIsMute() {
        return isMute;
    }

    // DefaultUi
    public void setDefaultUi() {
        // A square button of fullscreen_sound_button_height pixels, placed left of the anchor view
        // and raised off the parent's bottom edge by the bottom margin.
        int size = (int) getResources().getDimension(R.dimen.fullscreen_sound_button_height);
        int bottomMargin = (int) getResources().getDimension(R.dimen.fullscreen_sound_button_margin_bottom);
        RelativeLayout.LayoutParams bParam = new RelativeLayout.LayoutParams(size, size);
        bParam.addRule(RelativeLayout.LEFT_OF, anchorId);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bParam.setMargins(0, 0, 0, bottomMargin);
        setLayoutParams(bParam);
        setBackground(ViewUtils.getDrawableById(getContext(), R.drawable.sound_button_background));
    }

    /**
     * Instant LP用のUIを設定します.
     */
    public void setInstantLpUi() {

        // Uses the same button size as setDefaultUi but pins the button to the parent's
        // bottom-right corner and does not use anchorId.
        int size = (int) getResources().getDimension(R.dimen.fullscreen_sound_button_height);
        int bottomMargin = (int) getResources().getDimension(R.dimen.instant_lp_sound_button_bottom_margin);
        int rightMargin = (int) getResources().getDimension(R.dimen.instant_lp_sound_button_right_margin);
        RelativeLayout.LayoutParams bParam = new RelativeLayout.LayoutParams(size, size);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bParam.setMargins(0, 0, rightMargin, bottomMargin);
        setLayoutParams(bParam);
        setBackground(ViewUtils.getDrawableById(getContext(), R.drawable.instant_lp_sound_button_background));
    }

    /**
     * ミュート設定（音声が鳴っているか鳴っていないか）を設定します.
     *
     * @param boo ミュート設定状態
     */
    public void setIsMute(boolean boo) {
        // The icon is updated right after the flag, so after this call the two always match.
        isMute = boo;
        updateIcon();
    }

    public void setUiJsonData(UiJsonData jsonData) {
        setDefaultUi();
    }
}
