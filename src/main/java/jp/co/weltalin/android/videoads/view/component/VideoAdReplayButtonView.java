/*
 * Builds a replay button: an icon with a single-line label to its right, where the whole group
 * handles the tap. Each child gets a freshly generated id so the label can be placed relative to
 * the icon. The listener passed to setupButton is kept so disableClick and enableClick can remove
 * and restore it.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.UiJsonData;
import ui.LayoutParamsFactory;

public class VideoAdReplayButtonView extends RelativeLayout {

    private Resources resources;
    private ImageView iconView;
    private TextView textView;
    private OnClickListener clickListener = null;
    private int iconId;
    private int textId;

    public VideoAdReplayButtonView(Context context) {
        super(context);
        iconView = new ImageView(getContext());
        textView = new TextView(getContext());
        resources = getResources();
    }

    public void disableClick() {
        setOnClickListener(null);
    }

    public void enableClick() {
        setOnClickListener(clickListener);
    }

    public void setupButton(OnClickListener listener) {
        iconView.setImageResource(R.drawable.replay_button);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setAdjustViewBounds(true);
        int size = (int) resources.getDimension(R.dimen.fullscreen_replay_button_size);
        LayoutParams iconLayoutParams = new LayoutParams(size, size);
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView.setLayoutParams(iconLayoutParams);
        // Generated per instance; the label's RIGHT_OF rule below depends on this id.
        this.iconId = ViewUtils.generateId();
        iconView.setId(iconId);
        // The children are not clickable, so a tap on them falls through to this group's listener.
        iconView.setClickable(false);
        addView(iconView);

        LayoutParams textParams = LayoutParamsFactory.createWrapLayoutParams();
        textParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.setMargins((int) resources.getDimension(R.dimen.fullscreen_replay_text_margin_left), 0, 0, 0);
        textView.setLayoutParams(textParams);
        // The width is capped and the text is kept to one line.
        textView.setMaxWidth((int) resources.getDimension(R.dimen.fullscreen_replay_layer_text_max_width));
        textView.setText(R.string.player_replay);
        textView.setTextColor(resources.getColorStateList(R.color.replay_text_color));
        // setTextSize with a plain number takes scaled pixels, unlike the pixel dimensions used
        // elsewhere in these views.
        textView.setTextSize(resources.getInteger(R.integer.fullscreen_replay_text_size));
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        this.textId = ViewUtils.generateId();
        textView.setId(textId);
        textView.setClickable(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            textView.setFallbackLineSpacing(false);
        }
        addView(textView);

        // Lets this group's drawable state include its children's states, alongside the label's
        // color state list.
        this.setAddStatesFromChildren(true);
        this.setOnClickListener(listener);
        clickListener = listener;
    }

    public void setDefaultUi() {
    }

    public void setUiJsonData(UiJsonData uiJsonData) {
        setDefaultUi();
    }
}
