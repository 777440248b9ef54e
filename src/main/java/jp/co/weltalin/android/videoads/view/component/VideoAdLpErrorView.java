/*
 * Shows an error message above a tappable reload label, with the whole block placed under a given
 * anchor view. buildView must run first. It sets the message id that the label's BELOW rule points
 * at, adds both children, wires the caller's click listener to the label and stores the anchor id.
 * setDefaultUi later uses that anchor id to position this view.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.UiJsonData;

public class VideoAdLpErrorView extends RelativeLayout {

    private TextView messageView;
    private TextView reloadButton;
    /**
     * Holds 0 until buildView stores the anchor. RelativeLayout reads a 0 subject as no anchor, so
     * calling setDefaultUi before buildView adds no effective BELOW rule.
     */
    private int anchorId = 0;

    /**
     * Static, so every instance gives its message view the same id; the BELOW rule only resolves
     * among this view's own children.
     */
    private static final int messageViewId = ViewUtils.generateId();

    public VideoAdLpErrorView(Context context) {
        super(context);

        messageView = new TextView(context);
        reloadButton = new TextView(context);
    }

    public void buildView(View.OnClickListener clickListener, final int anchorViewId) {
        this.anchorId = anchorViewId;

        messageView.setId(messageViewId);

        // Error message, centered horizontally
        {
            messageView.setText(getResources().getString(R.string.lp_error_text));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.lp_error_text_size));
            int lineSpacing = (int) getResources().getDimension(R.dimen.lp_error_text_line_spacing);
            messageView.setLineSpacing(lineSpacing, 0);
            messageView.setTextColor(getResources().getColor(R.color.lp_error_text_color));
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);

            // New layout params for message view
            LayoutParams messageParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The top margin is the dimen plus the line spacing: for example, a 20 px margin with
            // 6 px spacing gives 26 px above the message.
            messageParams.setMargins(
                    0, (int) getResources().getDimension(R.dimen.lp_error_text_margin_top) + lineSpacing,
                    0, (int) getResources().getDimension(R.dimen.lp_error_text_margin_bottom));
            messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            messageView.setLayoutParams(messageParams);

            addView(messageView);
        }
        {
            reloadButton.setText(getResources().getString(R.string.lp_error_reload_button_text));
            reloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.lp_error_reload_text_size));
            reloadButton.setTextColor(getResources().getColor(R.color.lp_error_text_color));
            reloadButton.setBackground(getResources().getDrawable(R.drawable.lp_error_reload_button));
            reloadButton.setGravity(Gravity.CENTER);
            int verticalPadding = (int) getResources().getDimension(R.dimen.lp_error_reload_vertical_padding);
            int horizontalPadding = (int) getResources().getDimension(R.dimen.lp_error_reload_horizontal_padding);
            reloadButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            LayoutParams reloadParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            reloadParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The label hangs below the message by id, which is why buildView sets that id before
            // anything else.
            reloadParams.addRule(RelativeLayout.BELOW, messageViewId);
            reloadButton.setLayoutParams(reloadParams);

            // Clicks go straight to the caller's listener, and this view adds no handling of its
            // own.
            reloadButton.setOnClickListener(clickListener);

            addView(reloadButton);
        }
    }

    /**
     * The view wraps its content, centers horizontally and sits below the anchor stored by
     * buildView.
     */
    public void setDefaultUi() {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, anchorId);
        setLayoutParams(layoutParams);
    }

    /**
     * Empty; the json data has no effect on this view.
     */
    public void setUiJsonData(final UiJsonData jsonData) {
    }
}
