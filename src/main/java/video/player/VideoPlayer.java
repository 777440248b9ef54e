package video.player;

import android.net.Uri;
import android.view.Surface;

import jp.co.weltalin.android.videoads.view.component.VideoAdTextureView;

/**
 * Video ad interface for video player implementations.
 *
 */
public interface VideoPlayer {

    /**
     * Only stores the view for getTextureView; rendering goes to the surface given through
     * setSurface. Durations, positions and seek offsets here are int milliseconds, and
     * VideoPlayerImpl reports -1 for values that do not fit.
     */
    void setTextureView(VideoAdTextureView view);

    /**
     * 音声をミュートする
     */
    void mute();

    /**
     * 音声ミュートを解除する
     */
    void unmute();

    /**
     * 再生中か否か
     *
     * @return 再生中ならTrue
     */
    boolean isPlaying();

    /**
     * Returns the duration of the media.
     *
     * @return Duration of media in milliseconds.
     */
    int getDuration();

    /**
     * Returns the current position of the media play back position.
     *
     * @return  Play back position in milliseconds.
     */
    int getPosition();

    /**
     * Returns the current state of the media play back.
     *
     * @return State of Player.
     */
    int getState();

    /**
     * Sets the surface on which the MediaPlayer should render its video.
     *
     * @param surface
     *            The surface to be used for rendering video.
     */
    void setSurface(Surface surface);

    /**
     * Returns the progress percentage of the media play back position with the duration as 100.
     *
     * @return Progress percentage of play back position (0-100). -1 if the progress is uncertain.
     */
    int getProgressPercent() throws NullPointerException;

    /**
     * Sets the URL of media source.
     *
     * @param url The url of playing media.
     */
    void setMediaUrl(String url);

    /**
     * Returns whether play back has ended.
     *
     * @return <code>true</code> if play back has ended. <code>false</code> otherwise.
     */
    boolean isEnded();

    /**
     * Returns whether this player sound is turned on.
     *
     * @return <code>true</code> if this player sound is turned on. <code>false</code> otherwise.
     */
    boolean isSoundOn();

    /**
     * Registers a callback to be invoked when an event occurred related to media.
     *
     * @param event The callback that will be run.
     */
    void setListener(VideoPlayerListener event);

    /**
     * Stops play back.
     */
    void pause();

    /**
     * connect to mediaSource.
     */
    void prepare();

    /**
     * returns media Uri
     */
    Uri getMediaUri();

    /**
     * Starts or resumes play back.
     */
    void start();

    /**
     * Seeks to the given position.
     *
     * @param msec The offset in milliseconds from the start to seek to.
     */
    void seekToPosition(int msec);


    /**
     * Stops play back.
     */
    void stop();

    /**
     * Returns the surface on which the MediaPlayer should render its video.
     *
     * @return current surface on which the MediaPlayer is rendering its video.
     */
    Surface getSurface();

    /**
     * Returns the current TextureView in which the MediaPlayer should render its video.
     *
     * @return current textureView on which the MediaPlayer is rendering its video.
     */
    VideoAdTextureView getTextureView();

    /**
     * Releases resources associated with the Player.
     */
    void release();

}
