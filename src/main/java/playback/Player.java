/*
 * Controls one video player (play, stop, replay, seek, mute) and reports its readiness, audio
 * state, bitrate, play time, state and duration.
 */
package playback;

import jp.co.weltalin.android.yvp.player.state.YvpAudioState;
import jp.co.weltalin.android.yvp.player.state.YvpPlayerState;

/**
 * The playback controls and state that a YvpPlayer hands on to the player it shows.
 */
public interface Player {
    void play();

    void stop();

    void replay();

    void seekTo(long position);

    void mute();

    void unmute();

    boolean isReady();

    /**
     * True only while getPlayerState returns PLAYING, and false in every other state.
     */
    default boolean isPlaying() {
        return getPlayerState() == YvpPlayerState.PLAYING;
    }

    YvpAudioState getAudioState();

    int getBitrate();

    long getPlayTime();

    int getPlayTimeSec();

    YvpPlayerState getPlayerState();

    long getVideoDuration();
}
