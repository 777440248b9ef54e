/*
 * Builds the landing-page label laid over an inline direct-LP ad in code: bottom left of its
 * RelativeLayout parent, padded, white text on a translucent black background. It starts hidden
 * and at half opacity; activate and deactivate only switch its alpha, and visibility is left to
 * its callers.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.videoads.R;

/**
 * The landing-page label laid over an inline direct-LP ad while it plays. It stays hidden until the
 * player view shows it; it is drawn dimmed while inactive and at full strength once activated (the
 * controller activates it while the ad plays and is fully in view).
 */
public class VideoAdDirectLpTextView extends TextView {
    /**
     * The alpha used while the label is inactive; activate brings it back to 1.
     */
    private static final float INACTIVE_ALPHA = 0.5f;

    public VideoAdDirectLpTextView(Context context) {
        super(context);
        // -2 is WRAP_CONTENT; the label sits at the bottom left of the player.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        setLayoutParams(params);
        // The detail button's top-margin dimension serves as the padding on all four sides.
        int padding = (int) getResources().getDimension(R.dimen.player_detail_button_margin_top);
        setPadding(padding, padding, padding, padding);
        setText(R.string.player_show_detail);
        setTextColor(Color.WHITE);
        // An alpha of 0x99 (153 of 255, about 60%) lets the video show through.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        // Not clickable, so the label does not take the taps meant for the player.
        setClickable(false);
        setVisibility(View.GONE);
        // Called here so that a new label starts dimmed.
        deactivate();
    }

    public void activate() {
        setAlpha(1f);
    }

    public void deactivate() {
        setAlpha(INACTIVE_ALPHA);
    }
}
