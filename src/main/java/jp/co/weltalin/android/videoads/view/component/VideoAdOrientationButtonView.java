/*
 * Builds a square full-screen toggle whose centered icon switches between an enter image and an
 * exit image. setupButton creates the icon, so it must run before showEnterIcon or showExitIcon.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.UiJsonData;
import ui.LayoutParamsFactory;

public class VideoAdOrientationButtonView extends RelativeLayout {

    ImageView iconView;

    public VideoAdOrientationButtonView(Context context) {
        super(context);
    }

    public void setupButton(OnClickListener listener) {
        iconView = new ImageView(getContext());
        iconView.setLayoutParams(LayoutParamsFactory.createWrapLayoutParams());
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setAdjustViewBounds(true);

        showEnterIcon();

        // The cast assumes the factory returns RelativeLayout params, which the centering rule
        // needs.
        LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(iconLayoutParams);

        // Taps go to this whole button, not just the icon.
        this.setOnClickListener(listener);
        this.addView(iconView);
    }

    public void showEnterIcon() {
        iconView.setImageResource(R.drawable.icon_fullscreen);
    }

    public void showExitIcon() {
        iconView.setImageResource(R.drawable.icon_fullscreen_exit);
    }

    public void setDefaultUi() {
        // Square size, pinned to the bottom right corner of a RelativeLayout parent with right and
        // bottom margins.
        int size = (int) getResources().getDimension(R.dimen.fullscreen_orientation_button_size);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        int margin_right = (int) getResources().getDimension(R.dimen.fullscreen_orientation_margin_right);
        int margin_bottom = (int) getResources().getDimension(R.dimen.fullscreen_orientation_margin_bottom);
        params.setMargins(0, 0, margin_right, margin_bottom);

        setLayoutParams(params);
        setBackground(ViewUtils.getDrawableById(getContext(), R.drawable.orientation_background));
    }

    /**
     * Ignores the data and applies the default placement.
     */
    public void setUiJsonData(UiJsonData uiJsonData) {
        setDefaultUi();
    }
}
