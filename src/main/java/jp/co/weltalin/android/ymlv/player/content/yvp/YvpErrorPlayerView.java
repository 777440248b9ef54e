/*
 * Wraps a PlayerErrorView in a RelativeLayout so the error screen can sit in the player hierarchy.
 * The launcher creates one when loading fails and hands it to the view controller.
 */
package jp.co.weltalin.android.ymlv.player.content.yvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import player.view.PlayerErrorView;

public class YvpErrorPlayerView extends RelativeLayout {
    @NonNull
    public PlayerErrorView controller;

    public YvpErrorPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        controller = new PlayerErrorView(context, this);
    }

    public static YvpErrorPlayerView create(@NonNull Context context, @Nullable AttributeSet attr) {
        YvpErrorPlayerView v = new YvpErrorPlayerView(context, attr);
        // Lets the layout show pressed and focused states taken from its children, the same setup
        // the main player view uses.
        v.setAddStatesFromChildren(true);

        return v;
    }

    public void hideError() {
        controller.setBackClickListener(null);
    }

    @NonNull
    public View getBackButton() {
        return controller.fullscreenBackButton;
    }
}
