/*
 * Builds a speech-balloon text label pinned to the right edge of a RelativeLayout parent, just
 * above an anchor view. setupText adds the styled, padded text and stores the anchor id.
 * setDefaultUi then uses that id for placement and sets the balloon background, so setupText has
 * to come first.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.UiJsonData;

public class VideoAdNoneSoundBalloonView extends RelativeLayout {

    private Context context;
    private TextView textView;
    private int anchorId = 0;

    public VideoAdNoneSoundBalloonView(Context context) {
        super(context);
        this.context = context;
        textView = new TextView(this.context);
    }

    /**
     * Adds the text view as a child, so it can only run once per instance.
     */
    public void setupText(int anchorId) {
        this.anchorId = anchorId;
        this.textView.setText(getResources().getString(R.string.sound_none_text_portrait));
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.fullscreen_sound_none_balloon_text_size));
        this.textView.setTextColor(getResources().getColor(R.color.sound_none_text_color));
        int textPaddingVertical = (int) getResources().getDimension(R.dimen.fullscreen_sound_none_balloon_padding_vertical);
        int textPaddingHorizontal = (int) getResources().getDimension(R.dimen.fullscreen_sound_none_balloon_padding_horizontal);
        this.textView.setPadding(textPaddingHorizontal, textPaddingVertical, textPaddingHorizontal, textPaddingVertical);
        addView(this.textView);
    }

    public void setDefaultUi() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                               LayoutParams.WRAP_CONTENT);
        // Right-aligned and above the anchor; the right and bottom margins offset the balloon from
        // those edges.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ABOVE, anchorId);
        int margin_right = (int) getResources().getDimension(R.dimen.fullscreen_sound_none_balloon_margin_right);
        int margin_bottom = (int) getResources().getDimension(R.dimen.fullscreen_sound_none_balloon_margin_bottom);
        params.setMargins(0, 0, margin_right, margin_bottom);
        setLayoutParams(params);
        this.setBackground(ViewUtils.getDrawableById(context, R.drawable.sound_none_balloon_background));
    }

    public void setUiJsonData(UiJsonData uiJsonData) {

    }
}
