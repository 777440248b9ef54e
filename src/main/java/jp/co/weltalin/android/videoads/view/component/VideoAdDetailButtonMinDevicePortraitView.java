/*
 * A portrait text button with a fixed-width label, plus a mask image stretched over exactly the
 * label's bounds and a portrait background drawable. The click listener is on the container, and
 * the mask copies the container's pressed state. Unlike the other buttons, both children are
 * created in the constructor, and setUiJsonData doesn't position the view, so callers must call
 * setDefaultUi themselves.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.LayoutParamsFactory;
import ui.UiJsonData;

public class VideoAdDetailButtonMinDevicePortraitView extends RelativeLayout {
    private TextView label;
    private ImageView mask;

    /**
     * The children exist from construction. A second setupButton call would addView children that
     * already have a parent, which throws IllegalStateException.
     */
    public VideoAdDetailButtonMinDevicePortraitView(Context context) {
        super(context);
        this.label = new TextView(context);
        this.mask = new ImageView(context);
    }

    public void setupButton(View.OnClickListener onClickListener, String str) {
        this.label.setTextColor(getResources().getColor(R.color.detail_text));
        this.label.setText(str);
        this.label.setGravity(17);
        this.label.setTextSize(getResources().getInteger(R.integer.fullscreen_detail_portrait_text_size));
        setOnClickListener(onClickListener);
        // Setting the same value as both maximum and minimum width fixes the label's width. Longer
        // text wraps, since single-line is not set.
        this.label.setMaxWidth((int) getResources().getDimension(R.dimen.fullscreen_detail_portrait_button_horizontal_width));
        this.label.setMinWidth((int) getResources().getDimension(R.dimen.fullscreen_detail_portrait_button_horizontal_width));
        int dimension = (int) getResources().getDimension(R.dimen.fullscreen_detail_portrait_button_padding_top_bottom);
        int dimension2 = (int) getResources().getDimension(R.dimen.fullscreen_detail_portrait_button_padding_left_right);
        this.label.setPadding(dimension2, dimension, dimension2, dimension);
        // The generated id is what the mask's alignment rules refer to.
        int generateId = ViewUtils.generateId();
        this.label.setId(generateId);
        addView(this.label);
        // WRAP_CONTENT (-2), then rules 5, 7, 8 and 6 pin the mask's left, right, bottom and top
        // edges to the label.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(5, generateId);
        layoutParams.addRule(7, generateId);
        layoutParams.addRule(8, generateId);
        layoutParams.addRule(6, generateId);
        this.mask.setLayoutParams(layoutParams);
        this.mask.setImageResource(R.drawable.detail_button_mask);
        // The mask takes the container's pressed state, so its drawable can react to touches on
        // the button.
        this.mask.setDuplicateParentStateEnabled(true);
        addView(this.mask);
        setBackground(ViewUtils.getDrawableById(getContext(), R.drawable.detail_portrait_button));
    }

    /**
     * Places the view at the parent's bottom-right corner (rules 11 and 12), inset by these two
     * dimensions.
     */
    public void setDefaultUi() {
        int dimension = (int) getResources().getDimension(R.dimen.fullscreen_detail_min_portrait_button_right);
        int dimension2 = (int) getResources().getDimension(R.dimen.fullscreen_detail_min_portrait_button_bottom);
        RelativeLayout.LayoutParams createWrapLayoutParams = LayoutParamsFactory.createWrapLayoutParams();
        createWrapLayoutParams.addRule(11);
        createWrapLayoutParams.addRule(12);
        createWrapLayoutParams.setMargins(0, 0, dimension, dimension2);
        setLayoutParams(createWrapLayoutParams);
    }

    /**
     * Does nothing, so the layout params stay as they were.
     */
    public void setUiJsonData(UiJsonData uiJsonData) {
    }
}
