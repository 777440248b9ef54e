/*
 * Callbacks through which the hosting activity forwards lifecycle, configuration, window-focus and
 * fullscreen changes, plus the video player's state, errors and progress, to one presenter.
 */
package app.videoad.instantlp;

import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The full-screen video-ad presenter that YJVideoAdActivity picks by type and hands its lifecycle,
 * window and player callbacks to.
 */
public interface VideoAdViewListener {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    void onFullscreenChanged(boolean isFullscreen);

    void onStatusChanged(boolean playWhenReady, int playbackState);

    void onError(Exception error);

    void onProgress(int progress);
}
