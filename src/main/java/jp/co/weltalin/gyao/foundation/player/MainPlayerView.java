/*
 * Hosts main content playback: a MainPlayerController created at construction is bound to the
 * supplied controls and attached to the parent, and the fullscreen toggle is stored afterwards so
 * setFullscreen can drive it.
 */
package jp.co.weltalin.gyao.foundation.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

public class MainPlayerView extends PlayerView {
    public final MainPlayerController controller;

    public ToggleButton fullscreenToggle;

    public MainPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An override of createController runs here, before a subclass's own fields are
        // initialised.
        this.controller = createController();
    }

    protected MainPlayerController createController() {
        return new MainPlayerController();
    }

    public void bind(
            ViewGroup parent,
            View playButton,
            ToggleButton muteButton,
            ToggleButton fullscreenButton,
            ViewStub debugInfoStub,
            TextView title,
            TextView description,
            SeekBar seekBar
    ) {
        controller.bindControls(this, playButton, muteButton, debugInfoStub, title, description, seekBar);
        super.attach(parent, controller);
        this.fullscreenToggle = fullscreenButton;
    }

    /**
     * Needs bind to have run, since the toggle is set only there; unlike the ad view, nothing is
     * tracked.
     */
    public void setFullscreen(boolean fullscreen) {
        fullscreenToggle.setChecked(fullscreen);
    }
}
