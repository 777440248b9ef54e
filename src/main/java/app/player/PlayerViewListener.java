/*
 * Callback for a YMLVPlayerView: one call when the view is ready, and one per player event with
 * its AdPlaybackInfo.
 */
package app.player;

import player.AdPlaybackInfo;

import jp.co.weltalin.android.ymlv.YMLVPlayerView;

public interface PlayerViewListener {
    void onPlayerReady(YMLVPlayerView playerView);

    void onPlayerEvent(YMLVPlayerView playerView, AdPlaybackInfo adInfo);
}
