/*
 * Callback interface for player state changes. A reset comes with no arguments. Play, pause, seek,
 * buffering, end, fullscreen enter and exit, mute, volume, skip and retry each receive the
 * PlayerViewInfo. A playlist advance also receives an AdPlaybackInfo, and a meta update receives
 * an extra string.
 */
package app.player;

import player.AdPlaybackInfo;
import player.PlayerViewInfo;

public interface PlaybackListener {
    void onReset();

    void onPlay(PlayerViewInfo playerViewInfo);

    void onPause(PlayerViewInfo playerViewInfo);

    void onSeek(PlayerViewInfo playerViewInfo);

    void onBuffering(PlayerViewInfo playerViewInfo);

    void onEnd(PlayerViewInfo playerViewInfo);

    void onPlaylistAdvance(PlayerViewInfo playerViewInfo, AdPlaybackInfo adInfo);

    void onMetaUpdate(PlayerViewInfo playerViewInfo, String extra);

    void onFullscreenEnter(PlayerViewInfo playerViewInfo);

    void onFullscreenExit(PlayerViewInfo playerViewInfo);

    void onMuteChanged(PlayerViewInfo playerViewInfo);

    void onVolumeChanged(PlayerViewInfo playerViewInfo);

    void onSkip(PlayerViewInfo playerViewInfo);

    void onRetry(PlayerViewInfo playerViewInfo);
}
