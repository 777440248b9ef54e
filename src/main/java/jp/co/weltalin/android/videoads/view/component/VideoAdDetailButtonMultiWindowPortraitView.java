/*
 * A portrait-mode text button that uses the landscape button's sizing: a single-line label with
 * minimum width and height, landscape padding and the landscape background. It uses the portrait
 * text size. A mask image covers exactly the label and follows the container's pressed state, and
 * the container holds the click listener. setDefaultUi or setUiJsonData places the view at the
 * parent's bottom-right corner with its own margins.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.LayoutParamsFactory;
import ui.UiJsonData;

public class VideoAdDetailButtonMultiWindowPortraitView extends RelativeLayout {
    private TextView label;
    /**
     * Set in the constructor; later lookups in this class use it, with getResources() reached
     * again for the paddings.
     */
    private Resources resources = null;
    private ImageView mask = null;

    public VideoAdDetailButtonMultiWindowPortraitView(Context context) {
        super(context);
        this.resources = getResources();
    }

    /**
     * Each call builds and adds a fresh label and mask, so repeated calls stack duplicates.
     */
    public void setupButton(View.OnClickListener onClickListener, String str) {
        TextView textView = new TextView(getContext());
        this.label = textView;
        textView.setTextColor(this.resources.getColor(R.color.detail_text));
        this.label.setText(str);
        this.label.setGravity(17);
        this.label.setTextSize(this.resources.getInteger(R.integer.fullscreen_detail_portrait_text_size));
        setOnClickListener(onClickListener);
        // Keeps the text on one line, so the label grows wider rather than taller beyond its
        // minimum size.
        this.label.setSingleLine();
        this.label.setMinWidth((int) this.resources.getDimension(R.dimen.fullscreen_detail_landscape_button_horizontal_min));
        this.label.setMinHeight((int) this.resources.getDimension(R.dimen.fullscreen_detail_landscape_button_vertical_min));
        int dimension = (int) getResources().getDimension(R.dimen.fullscreen_detail_landscape_button_padding_top_bottom);
        int dimension2 = (int) getResources().getDimension(R.dimen.fullscreen_detail_landscape_button_padding_left_right);
        this.label.setPadding(dimension2, dimension, dimension2, dimension);
        // The generated id is what the mask's four alignment rules refer to.
        int generateId = ViewUtils.generateId();
        this.label.setId(generateId);
        addView(this.label);
        this.mask = new ImageView(getContext());
        // Rules 5, 7, 8 and 6 match the mask's left, right, bottom and top to the label's edges,
        // sizing the mask to the label.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(5, generateId);
        layoutParams.addRule(7, generateId);
        layoutParams.addRule(8, generateId);
        layoutParams.addRule(6, generateId);
        this.mask.setLayoutParams(layoutParams);
        this.mask.setImageResource(R.drawable.detail_button_mask);
        // The mask copies the container's pressed state, because only the container receives
        // clicks.
        this.mask.setDuplicateParentStateEnabled(true);
        addView(this.mask);
        setBackground(ViewUtils.getDrawableById(getContext(), R.drawable.detail_landscape_button));
    }

    /**
     * Rules 11 and 12 anchor the view to the parent's right and bottom, inset by the two margin
     * dimensions.
     */
    public void setDefaultUi() {
        int dimension = (int) this.resources.getDimension(R.dimen.fullscreen_detail_multiwindow_portrait_button_right);
        int dimension2 = (int) this.resources.getDimension(R.dimen.fullscreen_detail_multiwindow_portrait_button_bottom);
        RelativeLayout.LayoutParams createWrapLayoutParams = LayoutParamsFactory.createWrapLayoutParams();
        createWrapLayoutParams.addRule(11);
        createWrapLayoutParams.addRule(12);
        createWrapLayoutParams.setMargins(0, 0, dimension, dimension2);
        setLayoutParams(createWrapLayoutParams);
    }

    public void setUiJsonData(UiJsonData uiJsonData) {
        setDefaultUi();
    }
}
