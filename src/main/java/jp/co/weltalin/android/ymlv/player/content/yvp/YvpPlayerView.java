/*
 * Adapts a YvpPlayerViewController to the YMLVPlayerView interface. The controller is added as
 * this view's child and each player operation is forwarded to it, with fallback results (no
 * action, false or null) while no controller is set. setPlayerController resets and drops any
 * previous controller before adding the new one, and release adds the current controller back
 * after clearing children.
 */
package jp.co.weltalin.android.ymlv.player.content.yvp;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import player.ContentParams;
import player.PlayerViewInfo;
import app.player.PlaybackListener;
import app.player2.PlayerControllerProvider;

import jp.co.weltalin.android.ymlv.YMLVPlayerView;
import jp.co.weltalin.android.ymlv.player.content.common.ContentPlayerViewController;

@SuppressLint("ViewConstructor")
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
public class YvpPlayerView extends YMLVPlayerView implements PlayerControllerProvider {
    /**
     * Null until setPlayerController runs; every method checks it before use.
     */
    @Nullable
    private YvpPlayerViewController controller;

    YvpPlayerView(@NonNull Context context, @NonNull ContentParams params) {
        super(context, params);
    }

    @Override
    public void release() {
        if(controller == null) {
            return;
        }

        // Clearing children first detaches the controller if it is still a child here, so addView
        // below does not add it a second time.
        if(getChildCount() > 0) {
            removeAllViews();
        }

        controller.setStoppedByFullScreen(!this.isFullScreen());
        addView(controller);
    }

    @Override
    public void layout(float vx, float vy, int vw, int vh, int dw, int dh) {
        if(controller == null) {
            return;
        }

        controller.onVisibilityChanged(vx, vy, vw, vh, dw, dh);
    }

    @Override
    public boolean isReady() {
        if(controller == null) {
            return false;
        }

        return controller.isPlayerPrepared();
    }

    @Override
    public boolean setVolume(float volume) {
        if(controller == null) {
            return false;
        }

        return controller.isVisibleRatio(volume);
    }

    @Override
    public void stop() {
        if(controller == null) {
            return;
        }

        controller.reattachBasePlayerView();
    }

    @Override
    public void play() {
        if(controller == null) {
            return;
        }

        controller.showThumbnail();
    }

    @Override
    public void release2() {
        if(controller == null) {
            return;
        }

        controller.reset();
    }

    @Nullable
    @Override
    public AspectRatio getAspectRatio() {
        if(controller == null) {
            return null;
        }

        return controller.getAspectRatio();
    }

    @Nullable
    @Override
    public ContentPlayerViewController getController() {
        if(controller == null) {
            return null;
        }

        // Handing out the controller removes it from this view, so the caller can attach it to
        // another parent; release later adds it back here.
        if(getChildCount() > 0) {
            removeAllViews();
        }

        return controller;
    }

    @Nullable
    YvpPlayerViewController getPlayerController() {
        return controller;
    }

    @NonNull
    @Override
    public PlayerViewInfo getPlayerViewInfo() {
        if(controller == null) {
            return getDefaultPlayerViewInfoData();
        }

        PlayerViewInfo info = controller.getPlayerViewInfo();
        // A controller that reports no info falls back to the default data, so this method never
        // returns null.
        return info == null ? getDefaultPlayerViewInfoData() : info;
    }

    @Override
    public void reset() {
        if(controller == null) {
            return;
        }

        controller.playContent();
    }

    public boolean isFullScreen() {
        if(controller == null) {
            return false;
        }

        return controller.isInErrorState();
    }

    public boolean isActive() {
        if(controller == null) {
            return false;
        }

        return !controller.isInAdMode();
    }

    public void setSource(@Nullable String source) {
        if(controller == null) {
            return;
        }

        controller.setScreenName(source);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Leaving the window calls play, which makes the controller show its thumbnail when a
        // controller is set.
        play();
    }

    @Override
    public void setOnPlayerViewListener(@Nullable PlaybackListener callback) {
        if(controller == null) {
            return;
        }

        controller.setOnPlayerViewListener(callback);
    }

    /**
     * The order is: clear children, reset and drop the old controller, store the new one, add it
     * as a child. Passing the instance already set resets it and then adds it back.
     */
    void setPlayerController(@NonNull YvpPlayerViewController controller) {
        if(getChildCount() > 0) {
            removeAllViews();
        }

        // Release the previous controller before replacing it
        if(this.controller != null) {
            this.controller.reset();
            this.controller = null;
        }

        this.controller = controller;

        addView(this.controller);
    }
}
