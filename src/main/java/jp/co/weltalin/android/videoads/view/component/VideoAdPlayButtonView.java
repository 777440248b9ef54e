/*
 * Builds a centered play/pause button whose image follows the playing flag. The caller can turn
 * taps off and back on without losing the listener given to setupButton.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.videoads.R;

import ui.UiJsonData;
import ui.LayoutParamsFactory;

public class VideoAdPlayButtonView extends RelativeLayout {
    private ImageView iconView;
    /**
     * Starts true, but no image shows until setIsPlaying is called, since setupButton sets none.
     */
    private boolean playing = true;
    private OnClickListener clickListener = null;

    public VideoAdPlayButtonView(Context context) {
        super(context);
        iconView = new ImageView(getContext());
    }

    /**
     * Playing shows the pause image; stopped shows the play image.
     */
    private void updatePlayIcon() {
        if (playing) {
            iconView.setImageResource(R.drawable.pause_button);
        } else {
            iconView.setImageResource(R.drawable.play_button);
        }
    }

    /**
     * Removes the listener while clickListener keeps it for enableClick; calling enableClick
     * before setupButton sets null again.
     */
    public void disableClick() {
        setOnClickListener(null);
    }

    public void enableClick() {
        setOnClickListener(clickListener);
    }

    public void setupButton(OnClickListener listener) {
        iconView.setLayoutParams(LayoutParamsFactory.createWrapLayoutParams());
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setAdjustViewBounds(true);

        LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(iconLayoutParams);
        addView(iconView);
        this.setOnClickListener(listener);
        clickListener = listener;
    }

    public boolean getIsPlaying() {
        return this.playing;
    }

    /**
     * Square size, centered in a RelativeLayout parent with zero margins.
     */
    public void setDefaultUi() {
        int size = (int) getResources().getDimension(R.dimen.fullscreen_play_button_size);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        params.setMargins(0, 0, 0, 0);
        setLayoutParams(params);
    }

    public void setIsPlaying(boolean isPlaying) {
        this.playing = isPlaying;
        updatePlayIcon();
    }

    public void setUiJsonData(UiJsonData uiJsonData) {
        setDefaultUi();
    }
}
