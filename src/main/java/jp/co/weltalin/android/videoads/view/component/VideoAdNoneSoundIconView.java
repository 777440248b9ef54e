/*
 * Builds a mute button: an icon with a text label to its right, the label shown only in landscape.
 * Either setupViews or setupWithAnchor adds the two children and then sets the label's visibility;
 * setupWithAnchor also stores the anchor that setDefaultUi places the button next to. setDefaultUi
 * and setInstantLpUi are alternative placements inside a RelativeLayout parent. Both give a
 * fixed-height button with horizontal padding, but they differ in position, margins and
 * background.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.UiJsonData;

public class VideoAdNoneSoundIconView extends RelativeLayout {

    /**
     * Generated once for the class and shared by every instance; the text's RIGHT_OF rule only
     * looks it up among this view's own children.
     */
    private static final int iconViewId = ViewUtils.generateId();
    private TextView textView;
    private ImageView iconView;
    // default UI 時に利用される
    private int anchorId = 0;

    public VideoAdNoneSoundIconView(Context context) {
        super(context);
        this.iconView = new ImageView(context);
        this.textView = new TextView(context);
    }

    /**
     * Builds the same children as setupWithAnchor but leaves anchorId at 0. Only one of the two
     * setup methods may run, and only once, because each adds the same child views.
     */
    public void setupViews() {
        this.iconView.setId(iconViewId);
        this.iconView.setImageResource(R.drawable.icon_sound_none_fullscreen);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.iconView.setAdjustViewBounds(true);
        int imageWidth = (int) getResources().getDimension(R.dimen.fullscreen_sound_none_image_width);
        int imageHeight = (int) getResources().getDimension(R.dimen.fullscreen_sound_none_image_height);
        LayoutParams imageParams = new LayoutParams(imageWidth, imageHeight);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.iconView.setLayoutParams(imageParams);
        addView(this.iconView);
        this.textView.setText(getResources().getString(R.string.sound_none_text_landscape));
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.fullscreen_sound_none_icon_text_size));
        this.textView.setTextColor(getResources().getColor(R.color.sound_none_text_color));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                   LayoutParams.WRAP_CONTENT);
        // The icon is vertically centered at a fixed size, and the text sits to its right, with
        // the gap given as the text's left margin.
        textParams.addRule(RelativeLayout.RIGHT_OF, iconViewId);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.setMargins((int) getResources().getDimension(R.dimen.fullscreen_sound_none_image_text_horizontal_spacing), 0, 0, 0);
        this.textView.setLayoutParams(textParams);
        addView(this.textView);

        // Applies the current orientation at once; later orientation changes need another call to
        // updateTextVisibility.
        updateTextVisibility();
    }

    public void setupWithAnchor(int anchorId) {
        this.anchorId = anchorId;

        this.iconView.setId(iconViewId);
        this.iconView.setImageResource(R.drawable.icon_sound_none_fullscreen);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.iconView.setAdjustViewBounds(true);
        int imageWidth = (int) getResources().getDimension(R.dimen.fullscreen_sound_none_image_width);
        int imageHeight = (int) getResources().getDimension(R.dimen.fullscreen_sound_none_image_height);
        LayoutParams imageParams = new LayoutParams(imageWidth, imageHeight);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.iconView.setLayoutParams(imageParams);
        addView(this.iconView);
        this.textView.setText(getResources().getString(R.string.sound_none_text_landscape));
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.fullscreen_sound_none_icon_text_size));
        this.textView.setTextColor(getResources().getColor(R.color.sound_none_text_color));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                   LayoutParams.WRAP_CONTENT);
        // Same id as iconViewId, read back from the view.
        textParams.addRule(RelativeLayout.RIGHT_OF, this.iconView.getId());
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.setMargins((int) getResources().getDimension(R.dimen.fullscreen_sound_none_image_text_horizontal_spacing), 0, 0, 0);
        this.textView.setLayoutParams(textParams);
        addView(this.textView);

        updateTextVisibility();
    }

    public void updateTextVisibility() {
        if (this.textView == null) {
            return;
        }

        // Landscape shows the label; portrait or any other orientation value hides it, leaving
        // only the icon.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.textView.setVisibility(View.VISIBLE);
        } else {
            this.textView.setVisibility(View.GONE);
        }
    }

    public void setDefaultUi() {
        int buttonHeight = (int) getResources()
                .getDimension(R.dimen.fullscreen_sound_button_height);
        // Height is fixed to the button height; the width wraps the icon, gap, label and the left
        // and right padding set below.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                               buttonHeight);
        // Sits left of the anchor at the parent's bottom edge, lifted by the bottom margin.
        params.addRule(RelativeLayout.LEFT_OF, anchorId);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int margin_bottom = (int) getResources().getDimension(R.dimen.fullscreen_sound_button_margin_bottom);
        params.setMargins(0, 0, 0, margin_bottom);
        setLayoutParams(params);
        setBackground(ViewUtils.getDrawableById(getContext(), R.drawable.sound_button_background));
        setPadding((int) getResources().getDimension(R.dimen.fullscreen_sound_none_image_padding_left),
                   0,
                   (int) getResources().getDimension(R.dimen.fullscreen_sound_none_image_padding_right),
                   0);
    }

    /**
     * Alternative to setDefaultUi: pins the button to the bottom right instead of beside an
     * anchor, reusing the orientation button's right margin and background.
     */
    public void setInstantLpUi() {
        int buttonHeight = (int) getResources()
                .getDimension(R.dimen.fullscreen_sound_button_height);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                               buttonHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int margin_bottom = (int) getResources().getDimension(R.dimen.fullscreen_sound_button_margin_bottom);
        int margin_right = (int) getResources().getDimension(R.dimen.fullscreen_orientation_margin_right);
        params.setMargins(0, 0, margin_right, margin_bottom);
        setLayoutParams(params);
        setBackground(ViewUtils.getDrawableById(getContext(), R.drawable.orientation_background));
        setPadding((int) getResources().getDimension(R.dimen.fullscreen_sound_none_image_padding_left),
                   0,
                   (int) getResources().getDimension(R.dimen.fullscreen_sound_none_image_padding_right),
                   0);
    }

    public void setUiJsonData(UiJsonData uiJsonData) {}

}
