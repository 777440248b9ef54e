/*
 * Wraps one ExoPlayer to play a single media URL for a video ad, and forwards player callbacks to
 * one VideoPlayerListener. Callers set the URL, call prepare, then start, pause or seek, and end
 * with release, after which the methods that touch the player return early or return default
 * values. Read methods check whether they run on the player's application looper and otherwise run
 * themselves there through askPlayerThread, waiting at most 200 ms. A preparing flag, set in
 * prepare and cleared by the first non-idle state change, makes state reports read 0 meanwhile.
 * Mute works by disabling the audio track type in the shared DefaultTrackSelector.
 */
package video.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import java.io.IOException;

import jp.co.weltalin.android.videoads.view.component.VideoAdTextureView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class VideoPlayerImpl implements Player.Listener, VideoPlayer {

    private Context context = null;
    private ExoPlayer player = null;
    private Surface surface = null;
    private VideoAdTextureView textureView = null;
    private String userAgent = jp.co.weltalin.android.videoads.util.StringConstants.nullString;
    private VideoPlayerListener listener = null;
    private Uri mediaUri = null;
    /**
     * True until the first start call that actually sets play-when-ready; that call is the only
     * one that does not notify event 2.
     */
    private boolean firstStart = true;
    /**
     * Tracks only mute and unmute calls; the track selector state itself is not read back.
     */
    private boolean soundOn = true;
    /**
     * Kept so mute and unmute can rebuild the selector parameters for the player created in the
     * constructor.
     */
    private DefaultTrackSelector renderers = null;
    /**
     * While true, toPlayerState returns 0 whatever the player reports.
     */
    private boolean preparing = false;

    /**
     * Constructor of VideoPlayerImpl
     * @param context A context.
     * @param userAgent A user-agent.
     * @throws IllegalArgumentException An illegal argument.
     */
    public VideoPlayerImpl(Context context, String userAgent) throws IllegalArgumentException {
        // An empty or null user agent is rejected at once, because prepare needs it to build the
        // data source.
        if (TextUtils.isEmpty(userAgent)) {
            throw new IllegalArgumentException("UserAgent is empty.");
        }

        this.context = context;
        this.userAgent = userAgent;

        // Player の生成
        renderers = new DefaultTrackSelector(this.context);
        // The player is built with the stored track selector, so setAudioEnabled changes this
        // player's tracks.
        player = new ExoPlayer.Builder(this.context).setTrackSelector(renderers).build();

        // Listener の設定
        player.addListener(this);
    }

    /**
     * 再生状態を変換する
     * @param state New playback state.
     * @return Playback state. Prepare 中は 0、不明な状態は -1
     */
    private int toPlayerState(int state) {
        // While preparing the result is always 0; otherwise the ExoPlayer states 1 to 4 (idle,
        // buffering, ready, ended) pass through unchanged, and any other value, such as the -1
        // used when there is no player, gives -1.
        int val = -1;
        if (preparing) {
            val = 0;
        } else {
            switch (state) {
                case 1:
                    val = 1;
                    break;
                case 4:
                    val = 4;
                    break;
                case 3:
                    val = 3;
                    break;
                case 2:
                    val = 2;
                    break;
            }
        }

        return val;
    }

    /**
     * long から int へ変換する （例外を準備）
     * @param val long 形式の値
     * @return int 形式の値
     * @throws NumberFormatException Cannot convert to int.
     */
    private int toIntSafe(long val) throws NumberFormatException {
        // Integer.valueOf throws NumberFormatException for values outside int range; for example,
        // 3,000,000,000 ms fails and callers turn it into -1.
        return Integer.valueOf(Long.toString(val));
    }

    /**
     * ExoPlayer 2.19 answers only on its application looper; the ad SDK's observer and retry
     * threads read the player from their own threads.
     */
    private boolean onPlayerThread() {
        ExoPlayer p = player;
        // A null player counts as being on the player thread, so the caller runs its own null
        // check instead of posting to a looper that does not exist.
        return p == null || p.getApplicationLooper().isCurrentThread();
    }

    /** Runs the read on the player's looper and waits briefly for it; the fallback when none comes. */
    private <T> T askPlayerThread(java.util.concurrent.Callable<T> read, T fallback) {
        // The read re-enters the same public method on the looper, where onPlayerThread is true
        // and the direct path runs.
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(read);
        try {
            new Handler(player.getApplicationLooper()).post(task);
            // A timeout, an interruption or an exception thrown by the read all give the fallback
            // value, so callers on other threads never block for more than 200 ms.
            return task.get(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return fallback;
        }
    }

    // EventListener の実装

    /**
     * Called when the player state has changed.
     *
     * @param playWhenReady Whether playback will proceed when ready.
     * @param playbackState The playback state.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Prepare 解除の判断
        if (playbackState != 1) {
            // Only the idle state (1) keeps the preparing flag; buffering, ready or ended clear
            // it, so later reports show the real state.
            preparing = false;
        }

        VideoPlayerListener l = listener;
        if (l == null) {
            return;
        }

        l.onStateChanged(playWhenReady, toPlayerState(playbackState));
    }

    // VideoPlayer の実装

    /**
     * ミュートする
     */
    @Override
    public void mute() {
        // Without a player or selector, mute does nothing: no state change and no event 4.
        if (player == null || renderers == null) {
            return;
        }

        setAudioEnabled(false);
        soundOn = false;

        VideoPlayerListener l = listener;
        if (l != null) {
            l.onEvent(4);
        }
    }

    /**
     * ミュート解除する
     */
    @Override
    public void unmute() {
        if (player == null || renderers == null) {
            return;
        }

        setAudioEnabled(true);
        soundOn = true;

        VideoPlayerListener l = listener;
        if (l != null) {
            l.onEvent(5);
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * 再生中か否か
     * @return 再生中なら true
     */
    @Override
    public boolean isPlaying() {
        // Reports the play-when-ready flag, so it is also true while buffering after start.
        if (!onPlayerThread()) return askPlayerThread(this::isPlaying, false);
        if (player == null) {
            return false;
        }

        return player.getPlayWhenReady();
    }

    // 実装していない EventListener
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void setTextureView(VideoAdTextureView view) {
        textureView = view;
    }

    @Override
    public int getDuration() {
        if (!onPlayerThread()) return askPlayerThread(this::getDuration, -1);
        if (player == null) {
            return -1;
        }

        long duration = player.getDuration();
        // This exact value is mapped to -1, the same result as having no player.
        if (duration == -9223372036854775807L) {
            return -1;
        }

        int val;
        try {
            val = toIntSafe(duration);
        } catch (NumberFormatException ex) {
            // 例外処理
            ex.printStackTrace();
            val = -1;
        }
        return val;
    }

    @Override
    public int getPosition() {
        if (!onPlayerThread()) return askPlayerThread(this::getPosition, -1);
        if (player == null) {
            return -1;
        }

        int val;
        try {
            // A position outside int range makes toIntSafe throw, and the result is -1.
            long position = player.getCurrentPosition();
            val = toIntSafe(position);
        } catch (NumberFormatException ex) {
            // 例外処理
            ex.printStackTrace();
            val = -1;
        }
        return val;
    }

    @Override
    public int getState() {
        // With no player the raw state is -1, which gives -1, or 0 while still preparing.
        if (!onPlayerThread()) return askPlayerThread(this::getState, -1);

        int state = -1;
        if (player != null) {
            state = player.getPlaybackState();
        }

        return toPlayerState(state);
    }

    @Override
    public void setSurface(Surface surface) {
        if (player == null) {
            return;
        }

        // A null surface is ignored, so this method cannot detach the current surface.
        if (surface != null) {
            this.surface = surface;
            player.setVideoSurface(surface);
        }
    }

    @Override
    public int getProgressPercent() throws NullPointerException {
        if (!onPlayerThread()) return askPlayerThread(this::getProgressPercent, -1);
        if (player == null) {
            return -1;
        }

        // Uses the int position from getPosition and the raw long duration; for example, 15000 of
        // 60000 ms gives 25.
        long position = getPosition();
        long duration = player.getDuration();
        // Rejects both the -1 error value from getPosition and negative durations.
        if (duration < 0 || position < 0) {
            return -1;
        }

        double percent = position / (double)duration * 100.0;
        if (percent < 0.0) {
            return -1;
        }

        // Clamps to 100; a zero duration gives 0 at position 0 (NaN casts to 0) and 100 otherwise.
        return Math.min((int)percent, 100);
    }

    @Override
    public void setMediaUrl(String url) {
        // An empty URL is ignored and the previous media URI is kept.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        this.mediaUri = Uri.parse(url);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        VideoPlayerListener l = listener;
        if (l == null) {
            return;
        }

        l.onError(error);
    }

    @Override
    public void onPositionDiscontinuity(int i) {
    }

    public void onSeekProcessed() {
    }

    @Override
    public boolean isEnded() {
        if (!onPlayerThread()) return askPlayerThread(this::isEnded, false);
        if (player == null) {
            return false;
        }

        return player.getPlaybackState() == 4;
    }

    @Override
    public boolean isSoundOn() {
        return soundOn;
    }

    @Override
    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void pause() {
        // Does nothing unless play was requested; event 1 is sent only when the player is in the
        // ready state (3).
        if (player == null || !player.getPlayWhenReady()) {
            return;
        }

        player.setPlayWhenReady(false);

        // この判断は適切か？
        if(listener != null && player.getPlaybackState() == 3) {
            listener.onEvent(1);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
    }

    @Override
    public void prepare() {
        // Without a context, player, media URI or user agent, prepare returns silently and the
        // preparing flag stays unchanged.
        if ((context == null) || (player == null) || (mediaUri == null) || TextUtils.isEmpty(userAgent)) {
            return;
        }

        // Set before preparing, so getState reads 0 until the first non-idle state change arrives.
        preparing = true;

        DefaultDataSourceFactory factory =
                new DefaultDataSourceFactory(context, userAgent, new DefaultBandwidthMeter.Builder(context).build());

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // A Handler with no argument binds to the calling thread's looper, so prepare must run on
        // a thread that has one; load errors are delivered there.
        Handler handler = new Handler();

        MediaSourceEventListener eventListener =
                new MediaSourceEventListener() {
                    // Load errors are only printed and never reach the listener; only errors that
                    // reach onPlayerError are forwarded.
                    @Override
                    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                        // 再生エラーの表示
                        error.printStackTrace();
                    }
                };

        MediaSource mediaSource = new ProgressiveMediaSource.Factory(factory, extractorsFactory).createMediaSource(MediaItem.fromUri(mediaUri));
        mediaSource.addEventListener(handler, eventListener);
        player.prepare(mediaSource);
    }

    /**
     * ExoPlayer 2.19 turns the audio track on or off through the track selector's parameters.
     */
    private void setAudioEnabled(boolean enabled) {
        // Muting disables the whole audio track type in the selector instead of changing the
        // volume.
        renderers.setParameters(renderers.buildUponParameters().setTrackTypeDisabled(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO, !enabled));
    }

    @Override
    public Uri getMediaUri() {
        return mediaUri;
    }

    @Override
    public void start() {
        // A second start while playback is already requested does nothing and sends no event.
        if (player == null || player.getPlayWhenReady()) {
            return;
        }

        player.setPlayWhenReady(true);

        VideoPlayerListener l = listener;

        // 初回は呼び出さない
        if (l != null && !firstStart) {
            // Event 2 is sent only on later starts, such as resuming after pause.
            l.onEvent(2);
        }

        // Cleared only after a start that got past the guard above.
        firstStart = false;
    }

    @Override
    public void seekToPosition(int msec) {
        if (player == null) {
            return;
        }
        player.seekTo(msec);
    }

    @Override
    public void stop() {
        if (player == null) {
            return;
        }
        player.stop();
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void release() {
        // 各種Listenerの解除
        setListener(null);

        // The listener is cleared first, so no callbacks arrive during release; nulling the player
        // then makes the player-backed methods return early.
        if(player != null) {
            player.release();
        }
        player = null;
        preparing = false;
    }

    @Override
    public VideoAdTextureView getTextureView() { return textureView; }

}
