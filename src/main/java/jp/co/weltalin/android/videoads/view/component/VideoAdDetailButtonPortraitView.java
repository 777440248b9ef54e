/*
 * A portrait text button: a fixed-width label that can wrap, a mask image stretched over exactly
 * the label's bounds, and a portrait background drawable. The click listener is on the container,
 * and the mask copies its pressed state so the mask drawable can react to touches. setDefaultUi
 * gives the view LinearLayout params, so it expects a LinearLayout parent.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.UiJsonData;

public class VideoAdDetailButtonPortraitView extends RelativeLayout {
    private TextView label = null;
    private Resources resources = null;
    private ImageView mask = null;

    public VideoAdDetailButtonPortraitView(Context context) {
        super(context);
        this.resources = getResources();
    }

    /**
     * Each call adds a new label and mask, so call it once.
     */
    public void setupButton(View.OnClickListener onClickListener, String str) {
        TextView textView = new TextView(getContext());
        this.label = textView;
        textView.setTextColor(this.resources.getColor(R.color.detail_text));
        this.label.setText(str);
        this.label.setGravity(17);
        this.label.setTextSize(this.resources.getInteger(R.integer.fullscreen_detail_portrait_text_size));
        setOnClickListener(onClickListener);
        // The same value as both maximum and minimum width fixes the label width, so long text
        // wraps onto more lines.
        this.label.setMaxWidth((int) this.resources.getDimension(R.dimen.fullscreen_detail_portrait_button_horizontal_width));
        this.label.setMinWidth((int) this.resources.getDimension(R.dimen.fullscreen_detail_portrait_button_horizontal_width));
        int dimension = (int) getResources().getDimension(R.dimen.fullscreen_detail_portrait_button_padding_top_bottom);
        int dimension2 = (int) getResources().getDimension(R.dimen.fullscreen_detail_portrait_button_padding_left_right);
        this.label.setPadding(dimension2, dimension, dimension2, dimension);
        // The id lets the mask's alignment rules point to the label.
        int generateId = ViewUtils.generateId();
        this.label.setId(generateId);
        addView(this.label);
        this.mask = new ImageView(getContext());
        // WRAP_CONTENT (-2) with rules 5, 7, 8 and 6 aligns all four of the mask's edges to the
        // label.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(5, generateId);
        layoutParams.addRule(7, generateId);
        layoutParams.addRule(8, generateId);
        layoutParams.addRule(6, generateId);
        this.mask.setLayoutParams(layoutParams);
        this.mask.setImageResource(R.drawable.detail_button_mask);
        // Added after the label so it draws over it. Duplicated parent state lets it show the
        // pressed look.
        this.mask.setDuplicateParentStateEnabled(true);
        addView(this.mask);
        setBackground(ViewUtils.getDrawableById(getContext(), R.drawable.detail_portrait_button));
    }

    public void setDefaultUi() {
        // Wrap-content in both directions, with no margins or gravity. The parent must be a
        // LinearLayout for these params to apply.
        setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
    }

    public void setUiJsonData(UiJsonData uiJsonData) {
        setDefaultUi();
    }
}
