/*
 * Turns ContentParams into a YvpPlayerView ready for display. startPlayback first tries to reuse a
 * non-ad view already stored for the params; otherwise it either shows the player without loading
 * or asks YvpVideoLoader to load, and the loader's listener shows the player on success or
 * attaches an error view on failure. Views are stored and looked up through ContentUtils with the
 * params, and each view keeps one controller, so repeated calls reuse both. Results go to an
 * optional PlayerViewListener, MediaListener and LoadCallback, and a view is removed from any
 * parent before a listener receives it.
 */
package jp.co.weltalin.android.ymlv.player.content.yvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import loader.YvpVideoLoader;
import player.AdPlaybackInfo;
import player.ContentParams;
import app.player.MediaListener;
import app.player.PlayerViewListener;
import player.ContentUtils;
import callback.YvpPlayerListener;

import jp.co.weltalin.android.ymlv.YMLVPlayerView;
import jp.co.weltalin.android.yvp.error.YvpError;
import jp.co.weltalin.android.yvp.player.YvpPlayer;
import jp.co.weltalin.android.yvp.player.params.YvpPlayerParams;
import jp.co.weltalin.android.yvp.videoinfo.params.YvpRequestParams;

public class YvpPlayerLauncher {
    @NonNull
    private Context context;
    @NonNull
    private YvpVideoLoader loader;

    public YvpPlayerLauncher(@NonNull Context context) {
        this.context = context;
        loader = new YvpVideoLoader(context);
    }

    private void startPlayback(@NonNull ContentParams params, @Nullable PlayerViewListener playerListener, @Nullable MediaListener mediaListener, @Nullable LoadCallback callback) {
        // With a listener, reuse an existing view or show the player without loading
        if(playerListener != null || mediaListener != null) {
            if(tryReuseView(params, playerListener, mediaListener)) {
                return;
            }

            // Reached only when a listener is given and no reusable view exists. With params.isPrepare
            // false, the view is shown with no YvpPlayer and no load. playWithCallback passes no
            // listeners, so it always loads.
            if(!params.isPrepare) {
                showPlayer(context, params, playerListener, mediaListener, callback, null);
                return;
            }
        }

        YvpRequestParams requestParams = createRequestParams(params);
        YvpPlayerParams playerParams = createPlayerParams(params);
        // The listener captures the params, listeners and callback, so the load result is routed
        // back to this same caller.
        YvpPlayerListener innerListener = createCallback(context, params, playerListener, mediaListener, callback);

        loader.load(requestParams, playerParams, innerListener, null);
    }

    private boolean tryReuseView(@NonNull ContentParams params, @Nullable PlayerViewListener listener, @Nullable MediaListener mediaListener) {
        YMLVPlayerView view = ContentUtils.getPlayerView(params);
        if(!(view instanceof YvpPlayerView)) {
            return false;
        }

        final YvpPlayerView playerView = (YvpPlayerView) view;
        if(!playerView.isActive()) {
            return false;
        }

        // The reused view's controller receives params.spaceId as its screen name before the view
        // is handed out.
        playerView.setSource(params.spaceId);

        // onPlayerReady is posted to the main looper, so it arrives after tryReuseView and
        // startPlayback have returned rather than inside the play call.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onPlayerReady(detachFromParent(playerView));
                }
            }
        });

        return true;
    }

    @NonNull
    @VisibleForTesting
    public YvpMainPlayerView createMainPlayerView(@NonNull Context context) {
        return YvpMainPlayerView.create(context, null);
    }

    @VisibleForTesting
    public YvpPlayerParams createPlayerParams(@NonNull ContentParams params) {
        // Copies params fields by position into YvpPlayerParams and always requests the
        // texture-based video view type.
        return new YvpPlayerParams(params.eiCookie, params.accessToken, params.serviceId, params.spaceId, params.isPrepare, params.maxBitrate, params.bufferingMillis, YvpPlayerParams.YvpVideoViewType.VIDEO_VIEW_TEXTURE);
    }

    @NonNull
    @VisibleForTesting
    public YvpPlayerView getOrCreatePlayerView(@NonNull Context context, @NonNull ContentParams params) {
        YMLVPlayerView view = ContentUtils.getPlayerView(params);
        // A missing view, or a YMLVPlayerView of another type, is replaced by a new YvpPlayerView
        // that is stored back, so the next lookup with these params finds it.
        if(!(view instanceof YvpPlayerView)) {
            view = new YvpPlayerView(context, params);
            ContentUtils.setPlayerView(params, view);
        }

        return (YvpPlayerView)view;
    }

    @NonNull
    @VisibleForTesting
    public YvpPlayerViewController getOrCreateController(@NonNull Context context, @NonNull ContentParams params, @NonNull YvpPlayerView playerView) {
        YvpPlayerViewController controller = playerView.getPlayerController();
        // A controller is created only when the view has none; an existing one is returned as it
        // is.
        if(controller == null) {
            controller = new YvpPlayerViewController(context, params);
            playerView.setPlayerController(controller);
        }

        return controller;
    }

    @VisibleForTesting
    public YvpRequestParams createRequestParams(@NonNull ContentParams params) {
        return new YvpRequestParams(params.contentId, params.clientId, params.appId, params.isDebug, false);
    }

    @NonNull
    @VisibleForTesting
    public YvpPlayerListener createCallback(@NonNull final Context context, @NonNull final ContentParams params, @Nullable final PlayerViewListener playerListener, @Nullable final MediaListener mediaListener, @Nullable final LoadCallback loadCallback) {
        return new YvpPlayerListener() {
            @Override
            public void onReady(@NonNull YvpPlayer player) {
                showPlayer(context, params, playerListener, null, loadCallback, player);
            }

            @Override
            public void onError(@NonNull YvpError error) {
                // The error info carries the player type, the content ids, the YvpError code and
                // its string form, and the same object goes to both the player listener and the
                // load callback.
                AdPlaybackInfo errorInfo = new AdPlaybackInfo(params.playerType, params.contentId, params.contentSubId, error.getCode(), error.toString());
                // Even on failure a view and controller are obtained, so the error view is
                // attached to the same view a later call with these params would reuse.
                YvpPlayerView yvpPlayerView = getOrCreatePlayerView(context, params);
                YvpErrorPlayerView errorPlayerView = YvpErrorPlayerView.create(context, null);
                getOrCreateController(context, params, yvpPlayerView).setErrorPlayerView(errorPlayerView);

                if(playerListener != null) {
                    playerListener.onPlayerEvent(detachFromParent(yvpPlayerView), errorInfo);
                }

                if(loadCallback != null) {
                    loadCallback.onError(errorInfo);
                }
            }
        };
    }

    public void play(@NonNull ContentParams params, @NonNull PlayerViewListener listener) {
        startPlayback(params, listener, null, null);
    }

    void playWithCallback(@NonNull ContentParams params, @NonNull LoadCallback callback) {
        startPlayback(params, null, null, callback);
    }

    @VisibleForTesting
    public YvpPlayerView detachFromParent(@NonNull YvpPlayerView view) {
        // Clears pressed state so the view does not carry a pressed look into whichever parent
        // receives it next.
        if(view.isPressed()) {
            view.setPressed(false);
        }

        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove the view; a view with no parent is returned
        // unchanged. Either way the caller can add it elsewhere without the error Android raises
        // for a view that already has a parent.
        if(parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(view);
        }

        return view;
    }

    @VisibleForTesting
    void showPlayer(@NonNull Context context, @NonNull ContentParams params, @Nullable PlayerViewListener playerListener, @Nullable MediaListener mediaListener, @Nullable LoadCallback loadCallback, @Nullable YvpPlayer player) {
        // Each call builds a new main view but reuses the stored player view and its controller;
        // player is null when no load took place.
        YvpPlayerView yvpPlayerView = getOrCreatePlayerView(context, params);
        YvpMainPlayerView mainPlayerView = createMainPlayerView(context);
        YvpPlayerViewController controller = getOrCreateController(context, params, yvpPlayerView);

        // The main view is handed to the controller before any listener runs, so onPlayerReady
        // receives a view whose controller already holds it.
        controller.setPlayerView(mainPlayerView, player);

        if(playerListener != null) {
            playerListener.onPlayerReady(detachFromParent(yvpPlayerView));
        }

        if(mediaListener != null) {
            mediaListener.onMediaUpdate(params);
        }

        if(loadCallback != null) {
            loadCallback.onReady();
        }
    }

    /**
     * Package-private hook that playWithCallback uses to learn the load outcome; onError receives
     * the same info object the player listener gets.
     */
    interface LoadCallback {
        void onReady();
        void onError(@NonNull AdPlaybackInfo errorInfo);
    }
}
