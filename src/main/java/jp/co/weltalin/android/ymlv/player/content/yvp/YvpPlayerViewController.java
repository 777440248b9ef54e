/*
 * Binds one YvpPlayer to a main player view or an error view and keeps a StatusManager, a
 * PlaybackListener and the on-screen controls in step with the player's state. The constructor
 * stores the ContentParams. setPlayerView tears down any previous player and views, installs the
 * new player with a listener from getStateListener, rebuilds the main view through resetToMainView
 * and setupMainView, and registers for audio-becoming-noisy broadcasts. Player state callbacks
 * update the status, start or stop a 500 ms progress poll on the main thread, and forward events
 * to the PlaybackListener; a player error swaps in the error view unless ads are enabled. Clicks,
 * seek bar drags, visibility ratio changes and the launcher's onReady/onError callbacks then drive
 * resumePlayback, showThumbnail, pausePlayback and mutePlayback.
 */
package jp.co.weltalin.android.ymlv.player.content.yvp;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import jp.co.weltalin.android.videoads.VideoAdLoader;
import jp.co.weltalin.android.videoads.util.ViewVisibilityTracker;
import jp.co.weltalin.android.ymlv.R;
import jp.co.weltalin.android.ymlv.YMLVPlayerManager;
import jp.co.weltalin.android.ymlv.YMLVPlayerView;
import jp.co.weltalin.android.ymlv.player.content.common.ContentPlayerViewController;
import jp.co.weltalin.android.ymlv.player.content.common.status.DefaultStatusManager;
import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager;
import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager.PlayerStatus;
import jp.co.weltalin.android.yvp.error.YvpError;
import jp.co.weltalin.android.yvp.player.YvpPlayer;
import jp.co.weltalin.android.yvp.player.state.YvpAudioState;
import jp.co.weltalin.android.yvp.player.state.YvpPlayerState;
import jp.co.weltalin.android.yvp.player.state.YvpPlayerType;
import jp.co.weltalin.android.yvp.videoinfo.YvpVideoInfo;

import app.player.PlaybackListener;

import media.AudioFocusHelper;
import media.BitmapLoader;

import player.AdPlaybackInfo;
import player.ContentIdentity;
import player.ContentParams;
import player.PlayerViewInfo;

import statelistener.PlayerStateListener;

import player.ContentUtils;

/**
 * YvpPlayerに対するPlayerViewControllerクラス
 * Yvpに関する機能のみ定義
 */
@SuppressLint("ViewConstructor")
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
public class YvpPlayerViewController extends ContentPlayerViewController implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, YvpPlayerLauncher.LoadCallback, BitmapLoader.BitmapCallback{

    /**
     * Builds a default error view, passing null as the second argument, and hands it to the
     * overload so all error-view setup lives in one place.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void setErrorPlayerView() {
        setErrorPlayerView(YvpErrorPlayerView.create(getContext(), null));
    }

    /**
     * エラープレイヤーのビューを設定
     *
     * @param errorView エラー動画再生プレイヤー
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void setErrorPlayerView(@NonNull YvpErrorPlayerView errorView) {
        // resetViews first releases the player, the main view, progress polling and the noisy
        // receiver, so the error view replaces the old content instead of being stacked on top of
        // it.
        resetViews();
        statusManager.setPlayerStatus(PlayerStatus.ERROR);
        this.errorView = errorView;
        // Registers this controller as the back control's click listener, so taps on the error
        // screen's back control arrive in onClick.
        this.errorView.controller.setBackClickListener(this);
        addView(this.errorView);
        // Must run after the field is assigned and the view is added, because updateErrorViewState
        // returns at once while errorView is null; it picks the error layout from the fullscreen
        // flag and the playback mode.
        updateErrorViewState();
    }

    /**
     * 動画再生終了状態を返却
     *
     * @return 動画再生終了状態
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public boolean isEnded() {
        // Without a player the content is not treated as ended, so hideError falls through to
        // resumePlayback.
        if (player == null) {
            return false;
        }
        return player.getPlayerState() == YvpPlayerState.ENDED;
    }

    /**
     * プレイヤー未起動の状態を返却
     *
     * @return プレイヤー未起動状態
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public boolean isIdle() {
        // A missing player counts as idle, so updateMainViewState shows the not-playing state
        // before any player exists.
        if (player == null) {
            return true;
        }
        return player.getPlayerState() == YvpPlayerState.IDLE;
    }

    /**
     * コントローラーの活動状態を返却
     *
     * @return コントローラーの活動状態
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public boolean isStatusFlagSet() {
        return statusManager.isEnabled();
    }

    /**
     * プレイヤーの準備完了状態を返却
     *
     * @return プレイヤーの準備完了状態
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public boolean isPlayerPrepared() {
        if (player == null) {
            return false;
        }
        return player.isPrepared();
    }

    /**
     * 現在保持しているプレイヤーIDと再生しようとしているコンテンツのプレイヤーIDが一致しているか返却
     *
     * @return 現在保持しているプレイヤーIDと再生しようとしているコンテンツのプレイヤーIDが一致しているか
     */
    @VisibleForTesting
    public boolean isSameContent() {
        // Compares the player id of the content ContentUtils reports as current with this
        // controller's own params; no current content gives false. TextUtils.equals also matches
        // two null ids. playContent and showThumbnail return early when this is true.
        ContentIdentity identity = ContentUtils.getCurrentContent();
        if (identity == null) {
            return false;
        }
        return TextUtils.equals(ContentUtils.getPlayerId(identity), ContentUtils.getPlayerId(videoParams));
    }

    /**
     * 再生停止状態を返却
     *
     * @return 再生停止状態
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public boolean isStopped() {
        // Without a player the content is not treated as stopped, so onVisibilityChanged then
        // relies on isPlayerPrepared, which is also false.
        if (player == null) {
            return false;
        }
        return player.getPlayerState() == YvpPlayerState.STOPPED;
    }

    /**
     * プレイヤーが合致する適合度のパターンを返却
     *
     * @param minVisibleRatio プレイヤー適合度
     * @return プレイヤーが合致する適合度のパターン
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public boolean isVisibleRatio(float minVisibleRatio) {
        // Zero on every side means the whole view bounds count toward the ratio.
        return isVisibleRatioWithMargins(minVisibleRatio, 0, 0, 0, 0);
    }

    /**
     * プレイヤーが合致する適合度のパターンを返却
     *
     * @param minVisibleRatio プレイヤー適合度
     * @param topMargin       コントローラー上マージン
     * @param rightMargin     コントローラー右マージン
     * @param bottomMargin    コントローラー下マージン
     * @param leftMargin      コントローラー左マージン
     * @return プレイヤーが合致する適合度のパターン
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public boolean isVisibleRatioWithMargins(float minVisibleRatio, int topMargin,
                                             int rightMargin, int bottomMargin, int leftMargin) {
        ViewVisibilityTracker tracker = new ViewVisibilityTracker(ContentUtils.getPlayerId(videoParams), this);
        tracker.setTopInset(topMargin);
        tracker.setLeftInset(leftMargin);
        tracker.setRightInset(rightMargin);
        tracker.setBottomInset(bottomMargin);

        final float visibleRatio = computeVisibility(topMargin, rightMargin, bottomMargin, leftMargin);

        // Float.compare >= 0 lets a ratio exactly equal to the minimum pass: 0.5 against 0.5 gives
        // true, 0.49 against 0.5 gives false.
        return Float.compare(visibleRatio, minVisibleRatio) >= 0;
    }

    /**
     * 再生一時停止
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void pausePlayback() {
        // Does nothing without a player, so the listener hears onBuffering only when a player
        // exists.
        if (player == null) {
            return;
        }

        if (basePlayerView != null) {
            // Shows the buffering indicator and then mutes; mutePlayback undoes both steps in the
            // opposite direction.
            basePlayerView.setBufferingVisible(true);
        }

        player.mute();

        if (viewListener != null) {
            // The listener snapshot is taken after the mute call.
            viewListener.onBuffering(getPlayerViewInfo());
        }
    }

    /**
     * 通常の再生クリが実行可能なViewとして「YvpBasePlayerViw」を再設定
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void reattachBasePlayerView() {
        if (basePlayerView == null) {
            return;
        }
        // A view that still has a parent cannot be added again, so removing it first is required.
        // Re-adding it places it last among the children, which ViewGroup draws on top.
        removeView(basePlayerView);
        addView(basePlayerView);
    }

    @VisibleForTesting
    public boolean isAdEnabled() {
        // Decided entirely by the content params; the state listener's onError uses it to choose
        // between retrying playback and showing the error view.
        return ContentUtils.isAdEnabled(videoParams);
    }

    /**
     * 各種パラメータ初期化
     * 及び、viewListenerの初期化
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void reset() {
        // After this, no PlaybackListener callbacks fire until setOnPlayerViewListener is called
        // again; the cached thumbnail and the status manager are kept.
        resetViews();
        viewListener = null;
    }

    /**
     * 動画停止
     */
    @VisibleForTesting
    public void stopPlayback() {
        // Hides the controls and the play icon and then calls player.replay(); hideError takes
        // this path when the player state is ENDED.
        if (player == null) {
            return;
        }

        if (basePlayerView != null) {
            basePlayerView.hideControls();
            basePlayerView.hidePlayIcon();
        }

        player.replay();
    }

    /**
     * サムネイル画像の読み込み
     *
     * @param screenId    サムネイル画像の取得先
     * @param bitmapLoader ビットマップローダー
     */
    @VisibleForTesting
    public void loadThumbnailFrom(String screenId, @NonNull BitmapLoader bitmapLoader) {
        // A thumbnail already cached, from an earlier load or from setThumbnail, is reused without
        // another load.
        if (thumbnail != null) {
            setThumbnail(thumbnail);
            return;
        }
        // A null or empty id cannot be loaded, so the error thumbnail is shown instead.
        if (TextUtils.isEmpty(screenId)) {
            if (basePlayerView != null) {
                basePlayerView.setErrorThumbnail();
            }
            return;
        }
        // With the loader built in loadThumbnail, the result returns through onBitmapLoaded, which
        // caches it or falls back to the error thumbnail.
        bitmapLoader.loadBitmap(screenId);
    }

    /**
     * 再生位置指定
     *
     * @param positionMs 再生ポジション
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void seekTo(int positionMs) {
        if (player == null) {
            return;
        }

        // After seeking, the shown time is refreshed immediately rather than waiting up to 500 ms
        // for the next progress poll.
        player.seekTo(positionMs);

        // 再生時間更新
        updatePlayTime();

        if (viewListener != null) {
            viewListener.onRetry(getPlayerViewInfo());
        }
    }

    /**
     * 一時停止状態から復帰
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void resumePlayback() {
        // With no player, a paused controller that has a view starts a fresh launch through
        // showError; the result arrives later in onReady or onError(AdPlaybackInfo).
        if (player == null) {
            if (basePlayerView != null && statusManager.isPaused()) {
                showError();
            }
            return;
        }

        // Completed content is not restarted here; onStopTrackingTouch and the replay controls go
        // through hideError instead.
        if (statusManager.isCompleted()) {
            return;
        }

        if (basePlayerView != null) {
            // isInErrorState is true only while the player state is PLAYING, so the paused icon
            // reflects whether playback is already running.
            basePlayerView.setPausedState(isInErrorState());
        }

        // Inline playback in mode 0 with sound on is muted through pausePlayback before play, so
        // it starts silent; fullscreen and the other modes keep their audio state.
        if (!statusManager.isFullScreen() && statusManager.getPlaybackMode() == 0 && player.getAudioState() ==  YvpAudioState.UNMUTE) {
            pausePlayback();
        }

        player.play();
    }

    /**
     * プログレス更新
     */
    @VisibleForTesting
    public void startProgressUpdates() {
        // Removing first keeps a single polling chain: each message reschedules itself, so two
        // pending messages would double the update rate.
        progressHandler.removeMessages(MSG_PROGRESS);
        progressHandler.sendEmptyMessage(MSG_PROGRESS);
    }

    @VisibleForTesting
    public void stopProgressUpdates() {
        // Dropping the pending message ends the self-rescheduling chain in the handler.
        progressHandler.removeMessages(MSG_PROGRESS);
    }

    /**
     * コンテンツ再生
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void playContent() {
        // Does nothing without a player or when this content is already current; otherwise
        // suspends the player, and onError follows this with resumePlayback.
        if (player == null) {
            return;
        }

        if (isSameContent()) {
            return;
        }
        player.suspend();
    }

    /**
     * 音声消音状態
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void mutePlayback() {
        // Hides the buffering indicator, requests audio focus and then unmutes, so focus is
        // requested before any sound can play; the listener then receives onPause.
        if (player == null) {
            return;
        }

        if (basePlayerView != null) {
            basePlayerView.setBufferingVisible(false);
        }

        AudioFocusHelper audioFocusHelper = new AudioFocusHelper(getContext());
        audioFocusHelper.requestAudioFocus();

        player.unmute();

        if (viewListener != null) {
            viewListener.onPause(getPlayerViewInfo());
        }
    }

    /**
     * スクリーン名をプレイヤーに設定する
     *
     * @param screenName スクリーン名
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void setScreenName(@Nullable String screenName) {
        // Without a player the name is kept, and only the latest value, until setPlayerView
        // receives a player and applies it.
        if (player == null) {
            pendingScreenName = screenName;
            return;
        }
        player.setScreenName(screenName);
    }

    /**
     * 再生時間表示の更新
     */
    @VisibleForTesting
    public void updatePlayTime() {
        // Skipped while the user drags the seek bar (the interactive flag is set in
        // onStartTrackingTouch), so polling does not move the thumb under the finger.
        if (player != null && basePlayerView != null && !statusManager.isInteractive()) {
            long playTime = player.getPlayTime();
            basePlayerView.updateProgress(playTime);
        }
    }

    /**
     * The message code used both to post and to remove progress ticks; sending and removing must
     * use the same value.
     */
    private static final int MSG_PROGRESS = 10;
    /**
     * Delay in milliseconds between progress polls, so the shown time updates about twice a second
     * while playing.
     */
    private static final int POLL_INTERVAL = 500;

    /**
     * System broadcast sent when audio output is about to become noisy, such as when headphones
     * are unplugged.
     */
    private static final String ACTION_AUDIO_BECOMING_NOISY = AudioManager.ACTION_AUDIO_BECOMING_NOISY;

    /**
     * Set once in the constructor; supplies the player id, content ids, thumbnail URL, duration,
     * link URL and custom data for every listener report.
     */
    @NonNull
    private ContentParams videoParams;

    /**
     * Cached thumbnail; resetViews does not clear it, so a rebuilt main view reuses it instead of
     * loading again.
     */
    @VisibleForTesting
    Bitmap thumbnail;

    /**
     * Set by onBuffering to whether the status was paused when buffering began; onPaused skips
     * onEnd while it is true. onPlaying, onCompleted, onError and onPaused each clear it.
     */
    private boolean stateNotifying;

    // player type
    @NonNull
    private YvpPlayerType playerType = YvpPlayerType.MAIN;

    /**
     * Owned by this controller: resetViews releases it and sets it to null, and it stays null
     * until setPlayerView receives a non-null player.
     */
    @Nullable
    private YvpPlayer player;

    @Nullable
    private YvpMainPlayerView mainView;
    /**
     * Points at mainView once setupMainView has run; both are cleared in resetViews, and every use
     * checks for null.
     */
    @Nullable
    private YvpBasePlayerView basePlayerView;
    /**
     * Non-null only from setErrorPlayerView until the next resetViews; isInAdMode reports exactly
     * this.
     */
    @Nullable
    private YvpErrorPlayerView errorView;

    @Nullable
    private PlaybackListener viewListener;

    /**
     * Holds the play status, fullscreen, playback mode, interactive and replaying flags;
     * setupMainView also passes it to the main view.
     */
    @NonNull
    private StatusManager statusManager = new DefaultStatusManager();

    private OnScaleListener scaleListener = null;
    private OnUpdateListener updateListener = null;

    /**
     * Screen name waiting for a player; setPlayerView applies it and then clears it.
     */
    private String pendingScreenName = null;

    /**
     * Bound to the main looper so updatePlayTime touches views on the UI thread; each tick updates
     * the time and posts the next one, and the loop runs until stopProgressUpdates removes the
     * pending tick.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            updatePlayTime();
            progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, POLL_INTERVAL);
        }
    };

    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores intents that have no action.
            if (intent == null || intent.getAction() == null) {
                return;
            }

            if (ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                PlayerViewInfo info = getPlayerViewInfo();
                // Muted playback is left running since nothing is audible; otherwise showThumbnail
                // stops the player, subject to its own checks.
                if (info == null || info.muted) {
                    return;
                }
                showThumbnail();
            }
        }
    };

    /**
     * This controller supplies no ad back button.
     */
    @Override
    public View getAdBackButton() {
        return null;
    }

    /**
     * This controller supplies no ad scale button.
     */
    @Override
    public View getAdScaleButton() {
        return null;
    }

    /**
     * 画面アスペクト比を返却
     *
     * @return 画面アスペクト比
     */
    @Nullable
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public YMLVPlayerView.AspectRatio getAspectRatio() {
        // Without a player there is no video info to read, so null is returned.
        if (player == null) {
            return null;
        }

        YvpVideoInfo.AspectRatio data = player.getVideoInfo().getAspectRatio();

        return new YMLVPlayerView.AspectRatio(){};
    }

    @Override
    public View getBackButton() {
        // The main view supplies the back button; before setupMainView, or after resetViews, there
        // is none.
        if (mainView != null) {
            return mainView.getBackButton();
        }
        return null;
    }

    @Override
    public View getErrorBackButton() {
        // Only present while an error view is attached.
        if (errorView != null) {
            return errorView.getBackButton();
        }
        return null;
    }

    /**
     * エラー発生時に表示されるYvpErrorPlayerViewを返却（テスト用に使用）
     *
     * @return エラー発生時に表示されるYvpErrorPlayerView
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.TESTS)
    public YvpErrorPlayerView getErrorPlayerView() {
        return errorView;
    }

    /**
     * エラーが発生していない時に表示されるYvpMainPlayerViewを返却（テスト用に使用）
     *
     * @return エラーが発生していない時に表示されるYvpMainPlayerView
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.TESTS)
    public YvpMainPlayerView getMainPlayerView() {
        return mainView;
    }

    @NonNull
    @RestrictTo(RestrictTo.Scope.TESTS)
    public YvpPlayerType getPlayerType() {
        return playerType;
    }

    /**
     * プレイヤーViewの情報を返却
     *
     * @return プレイヤーViewの情報
     */
    @NonNull
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public PlayerViewInfo getPlayerViewInfo() {
        // Without a player, the position and duration are reported as 0 and muted as false; the
        // status fields still come from the status manager.
        if (player == null) {
            return new PlayerViewInfo(
                    videoParams.playerType,
                    videoParams.contentId,
                    videoParams.contentSubId,
                    0,
                    0,
                    false,
                    statusManager.isStarted(),
                    statusManager.isFullScreen(),
                    isStatusFlagSet(),
                    videoParams.customData);
        }

        // Position and duration are narrowed from long to int, so values past Integer.MAX_VALUE ms
        // (2,147,483,647, about 24.8 days) wrap to negative numbers.
        return new PlayerViewInfo(
                videoParams.playerType,
                videoParams.contentId,
                videoParams.contentSubId,
                (int)player.getPlayTime(),
                (int)player.getVideoDuration(),
                player.getAudioState() == YvpAudioState.MUTE,
                statusManager.isStarted(),
                statusManager.isFullScreen(),
                isStatusFlagSet(),
                videoParams.customData);
    }

    @Override
    public View getScaleButton() {
        // Null until setupMainView has a main view to ask.
        return mainView != null ? mainView.getScalingButton() : null;
    }

    /**
     * 全画面表示ボタン（ScalingButton）クリック時のリスナーを返却（テスト用に使用）
     *
     * @return 全画面表示ボタン（ScalingButton）クリック時のリスナー
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.TESTS)
    public OnScaleListener getScaleListener() {
        return scaleListener;
    }

    /**
     * プレイヤー状態リスナー（テスト用に使用）
     */
    @VisibleForTesting
    public PlayerStateListener getStateListener() {
        // Each call returns a new listener; setPlayerView installs one per player. The callbacks
        // read the controller's fields when they fire, not when the listener is created.
        return new PlayerStateListener() {
            @Override
            public void onStateChanged(@NonNull YvpPlayerType playerType, @NonNull YvpPlayerState state) {
                // Progress polling runs only in the PLAYING state; every other state stops it.
                if (state == YvpPlayerState.PLAYING) {
                    startProgressUpdates();
                } else {
                    stopProgressUpdates();
                }
            }

            @Override
            public void onPlaying(@NonNull YvpPlayerType playerType) {
                // Marks the status as playing and controllable, then reports onVolumeChanged to
                // the listener.
                statusManager.setPlayerStatus(PlayerStatus.PLAYING);
                statusManager.setControllable(true);
                if (basePlayerView != null) {
                    basePlayerView.setPausedState(true);
                }

                if (viewListener != null) {
                    viewListener.onVolumeChanged(getPlayerViewInfo());
                }

                // Audio focus is requested only when sound is on, so muted playback does not take
                // focus from other apps.
                if (player != null && player.getAudioState() == YvpAudioState.UNMUTE) {
                    AudioFocusHelper audioFocusHelper = new AudioFocusHelper(getContext());
                    audioFocusHelper.requestAudioFocus();
                }

                if (player != null && basePlayerView != null) {
                    // Replaces the duration that setupMainView took from the content params with
                    // the player's own value.
                    long durationMs = player.getVideoDuration();
                    basePlayerView.setDuration(durationMs);
                }

                stateNotifying = false;
            }

            @Override
            public void onBuffering(@NonNull YvpPlayerType playerType) {
                // Captures the paused flag before the status is overwritten with BUFFERING;
                // onPaused needs the earlier value.
                stateNotifying = statusManager.isPaused();
                statusManager.setPlayerStatus(PlayerStatus.BUFFERING);
                if (basePlayerView != null) {
                    basePlayerView.hidePlayIcon();
                }
            }

            @Override
            public void onCompleted(@NonNull YvpPlayerType playerType) {
                // Completion is handled once until the status changes, so a repeated callback
                // cannot report onSkip twice.
                if (statusManager.isCompleted()) {
                    return;
                }

                statusManager.setPlayerStatus(PlayerStatus.COMPLETED);
                statusManager.setControllable(true);
                if (basePlayerView != null) {
                    // Refreshes the shown time before switching to the not-playing state, so the
                    // final position is displayed.
                    updatePlayTime();
                    basePlayerView.setPlayingState(false);
                }

                if (viewListener != null) {
                    viewListener.onSkip(getPlayerViewInfo());
                }

                stateNotifying = false;
            }

            @Override
            public void onError(@NonNull YvpPlayerType playerType, @NonNull YvpError error) {
                // With ads enabled the error screen is not shown: the player is suspended (unless
                // this content is current) and playback resumes.
                if (isAdEnabled()) {
                    playContent();
                    resumePlayback();
                    return;
                }

                statusManager.setPlayerStatus(PlayerStatus.ERROR);

                if (viewListener != null) {
                    // The report is built before setErrorPlayerView releases the player;
                    // afterwards getPlayerViewInfo would report a position and duration of 0.
                    AdPlaybackInfo adInfo = new AdPlaybackInfo(
                            videoParams.playerType,
                            videoParams.contentId,
                            videoParams.contentSubId,
                            error.getCode(),
                            error.toString());
                    viewListener.onPlaylistAdvance(getPlayerViewInfo(), adInfo);
                }

                setErrorPlayerView();
                stateNotifying = false;
            }

            @Override
            public void onPaused(@NonNull YvpPlayerType playerType) {
                // Marks the status as paused and controllable and shows the not-playing state on
                // the view.
                statusManager.setPlayerStatus(PlayerStatus.PAUSED);
                statusManager.setControllable(true);

                if (basePlayerView != null) {
                    basePlayerView.setPlayingState(false);
                }

                // onEnd is skipped when the pause follows buffering that started while already
                // paused.
                if (viewListener != null && !stateNotifying) {
                    viewListener.onEnd(getPlayerViewInfo());
                }

                stateNotifying = false;
            }
        };
    }

    @Override
    public View getThumbnailBackButton() {
        // Returns the same main-view back button as getBackButton.
        if (mainView != null) {
            return mainView.getBackButton();
        }
        return null;
    }

    /**
     * onUpdateListerを返却（テスト用に使用）
     *
     * @return onUpdateListener
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.TESTS)
    public OnUpdateListener getUpdateListener() {
        return updateListener;
    }

    /**
     * プレイヤーに設定された更新されたスクリーン名を返却
     *
     * @return スクリーン名を返却
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    public String getUpdatedScreenName() {
        // Returns the pending name, which is null once setPlayerView has applied it to a player.
        return pendingScreenName;
    }

    /**
     * プレイヤーインスタンスを返却（テスト用に使用）
     *
     * @return プレイヤーインスタンス
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.TESTS)
    public YvpPlayer getYvpPlayer() {
        return player;
    }

    @Override
    public void showControls() {
        // Acts only when not yet fullscreen, and the flag is set last, so a second call does
        // nothing. The listener snapshot is taken before the flag flips and reports isFullScreen
        // as false.
        if (statusManager.isFullScreen()) {
            return;
        }

        if (viewListener != null) {
            viewListener.onPlay(getPlayerViewInfo());
        }

        // The shared adActive flag, toggled by the fullscreen mute button, chooses muting
        // (pausePlayback) or unmuting (mutePlayback) on entry.
        if (YMLVPlayerManager.getInstance().adActive) {
            pausePlayback();
        } else {
            mutePlayback();
        }

        if (basePlayerView != null) {
            basePlayerView.showPauseIcon();
        }

        if (errorView != null) {
            errorView.controller.showFullscreenError(getContext());
        }

        statusManager.setFullScreen(true);
    }

    @Override
    public void hideControls() {
        // Mirrors showControls: acts only while fullscreen, reports onFullscreenExit with the flag
        // still true, and always mutes through pausePlayback on exit.
        if (!statusManager.isFullScreen()) {
            return;
        }

        if (viewListener != null) {
            viewListener.onFullscreenExit(getPlayerViewInfo());
        }

        pausePlayback();
        if (basePlayerView != null) {
            basePlayerView.hidePauseIcon();
        }

        if (errorView != null) {
            errorView.controller.showPlayerError(getContext());
        }

        statusManager.setFullScreen(false);
    }

    @Override
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public boolean isFullScreen() {
        // True only when the player state is BUFFERING; updateMainViewState and
        // onVisibilityChanged rely on this reading.
        if (player == null) {
            return false;
        }
        return player.getPlayerState() == YvpPlayerState.BUFFERING;
    }

    @Override
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public boolean isInAdMode() {
        // True whenever an error view is attached.
        return errorView != null;
    }

    @Override
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public boolean isInErrorState() {
        // True only while the player state is PLAYING; with no player it is false.
        if (player == null) {
            return false;
        }
        return player.getPlayerState() == YvpPlayerState.PLAYING;
    }

    @Override
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void setControlsVisible(boolean visible) {
        // Stores the flag in the status manager, where isStatusFlagSet and getPlayerViewInfo read
        // it, and shows or hides the view's cover.
        statusManager.setEnabled(visible);
        if (basePlayerView != null) {
            basePlayerView.setCoverVisible(visible);
        }
    }

    /**
     * サムネイルを表示する
     */
    @Override
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void showThumbnail() {
        // Returns without a player or when this content is already current; otherwise updates the
        // playing state on the view.
        if (player == null) {
            return;
        }

        if (isSameContent()) {
            return;
        }

        if (basePlayerView != null) {
            basePlayerView.setPlayingState(isInErrorState());
        }

        // A player that is already stopped or ended is not told to stop again.
        if (isStopped() || isEnded()) {
            return;
        }

        player.stop();
    }

    @Override
    public void showError() {
        // Marks the status as buffering and uncontrollable while a new launch runs; each call
        // creates its own launcher, which reports to onReady or onError(AdPlaybackInfo).
        statusManager.setPlayerStatus(PlayerStatus.BUFFERING);
        statusManager.setControllable(false);

        if (basePlayerView != null) {
            basePlayerView.hideControls();
            basePlayerView.hidePlayIcon();
        }

        YvpPlayerLauncher launcher = new YvpPlayerLauncher(getContext());
        launcher.playWithCallback(videoParams, this);
    }

    @Override
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void hideError() {
        // An ENDED player takes the stopPlayback path, which calls replay; any other state
        // resumes.
        if (isEnded()) {
            stopPlayback();
        } else {
            resumePlayback();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the inline surface, the progress bar and the replay layout only report
        // onMuteChanged.
        boolean isInline = v.getId() == R.id.ymlv_player_inline_view;
        boolean isProgressBar = v.getId() == R.id.ymlv_player_progressbar_view;
        boolean isReplay = v.getId() == R.id.ymlv_player_replay_layout;

        if (isInline || isProgressBar || isReplay) {
            if (viewListener == null) {
                return;
            }
            viewListener.onMuteChanged(getPlayerViewInfo());
            return;
        }



        // The play image resumes first and then reports onMuteChanged.
        if (v.getId() == R.id.ymlv_player_progressbar_view_play_image) {
            resumePlayback();

            if (viewListener == null) {
                return;
            }
            viewListener.onMuteChanged(getPlayerViewInfo());
            return;
        }
        // A tap on the fullscreen surface reveals the controls.
        if (v.getId() == R.id.ymlv_fullscreen_view) {
            if (basePlayerView != null) {
                basePlayerView.revealControls();
            }
            return;
        }

        if (v.getId() == R.id.ymlv_fullscreen_control_view) {
            if (basePlayerView != null) {
                // A tap on the control overlay hides the controls with no delay.
                basePlayerView.scheduleHideControls(0);
            }
            return;
        }

        if (v.getId() == R.id.ymlv_fullscreen_scaling_button) {
            // A ToggleButton flips its checked state before calling the click listener, so
            // isChecked is the new state: checked reports onFullscreenEnter, unchecked reports
            // onSeek, and the scale listener receives the click afterwards.
            if (((ToggleButton) v).isChecked()) {
                // 全画面
                if (viewListener != null) {
                    viewListener.onFullscreenEnter(getPlayerViewInfo());
                }

            } else {
                if (viewListener != null) {
                    viewListener.onSeek(getPlayerViewInfo());
                }
            }

            if (basePlayerView != null) {
                basePlayerView.revealControls();
            }

            if (scaleListener != null) {
                scaleListener.onClick(v);
            }
            return;
        }

        if (v.getId() == R.id.ymlv_fullscreen_play_pause_button) {
            if (basePlayerView != null) {
                basePlayerView.revealControls();
            }

            // Checked means the user asked to play, so playback resumes; unchecked goes to
            // showThumbnail, which stops the player when its checks allow.
            if (((ToggleButton) v).isChecked()) {
                resumePlayback();
            } else {
                showThumbnail();
            }
            return;
        }

        // Both replay layouts go through hideError, which replays ended content or resumes.
        if (v.getId() == R.id.ymlv_fullscreen_replay_layout || v.getId() == R.id.ymlv_player_progressbar_view_replay_layout) {
            hideError();
            return;
        }

        if (v.getId() == R.id.ymlv_player_detail_layout || v.getId() == R.id.ymlv_fullscreen_detail_layout || v.getId() == R.id.ymlv_fullscreen_detail_view) {
            if (viewListener != null) {
                // Passes the content's link URL along with the view info.
                viewListener.onMetaUpdate(getPlayerViewInfo(), videoParams.linkUrl);
            }
            return;
        }

        // Writes the shared adActive flag from the toggle, applies it to this player and pushes it
        // to VideoAdLoader; showControls and onReady later read the same flag.
        if (v.getId() == R.id.ymlv_fullscreen_mute_button) {
            if(((ToggleButton) v).isChecked()) {
                YMLVPlayerManager.getInstance().adActive = true;
                pausePlayback();
            } else {
                YMLVPlayerManager.getInstance().adActive = false;
                mutePlayback();
            }
            if (basePlayerView != null) {
                basePlayerView.revealControls();
            }

            VideoAdLoader.setEnabled(YMLVPlayerManager.getInstance().adActive);
            return;
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Handles only the fullscreen seek bar. The shown time follows the thumb for every change,
        // but the controls are revealed only for user changes, so programmatic progress updates do
        // not keep them visible.
        if (seekBar.getId() == R.id.ymlv_fullscreen_seekbar && basePlayerView != null) {
            if (fromUser) {
                basePlayerView.revealControls();
            }

            basePlayerView.setPlayTime(seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.ymlv_fullscreen_seekbar) {
            // The interactive flag stops updatePlayTime from moving the thumb while the user is
            // dragging it.
            statusManager.setInteractive(true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.ymlv_fullscreen_seekbar) {
            // The flag is cleared before seekTo, so the updatePlayTime call inside seekTo can
            // refresh the display.
            statusManager.setInteractive(false);
            if (viewListener != null) {
                if (statusManager.isPlaying()) {
                    viewListener.onEnd(getPlayerViewInfo());
                }
            }

            // Completed content is first replayed or resumed through hideError, and only then
            // seeked to the released position.
            if (statusManager.isCompleted()) {
                hideError();
            }
            seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onError(@NonNull AdPlaybackInfo ad) {
        // Launcher failure: the update listener is told first (its return value is ignored here),
        // then the PlaybackListener receives the launcher's ad info.
        if (updateListener != null) {
            updateListener.onUpdate();
        }
        if (viewListener != null) {
            viewListener.onPlaylistAdvance(getPlayerViewInfo(), ad);
        }
    }

    @Override
    public void onReady() {
        // The update listener's return value decides whether playback starts; without an update
        // listener it defaults to true.
        boolean showThumbnail = updateListener != null ? updateListener.onUpdate() : true;

        // In fullscreen or any playback mode other than 0, the shared adActive flag decides
        // whether the player starts muted or unmuted.
        if (statusManager.isFullScreen() || statusManager.getPlaybackMode() != 0) {
            if (YMLVPlayerManager.getInstance().adActive) {
                pausePlayback();
            } else {
                mutePlayback();
            }
        }

        // true and not PLAYING resumes; false goes to showThumbnail; true while already PLAYING
        // changes nothing.
        if (!isInErrorState() && showThumbnail) {
            resumePlayback();
        } else if (!showThumbnail){
            showThumbnail();
        }
    }

    @Override
    public void onBitmapLoaded(@Nullable Bitmap bitmap) {
        // A null bitmap means the load failed, so the error thumbnail is shown instead.
        if (bitmap != null) {
            setThumbnail(bitmap);
            return;
        }

        if (basePlayerView != null) {
            basePlayerView.setErrorThumbnail();
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void setOnPlayerViewListener(@Nullable PlaybackListener playerViewListener) {
        // A null value turns off all PlaybackListener callbacks.
        this.viewListener = playerViewListener;
    }

    @Override
    public void setOnScaleListener(OnScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    @Override
    public void setOnUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void setPlayerView(@NonNull YvpMainPlayerView playerView, @Nullable YvpPlayer player) {
        // Releases any previous player and views before the new ones are stored, then starts from
        // a paused status.
        resetViews();

        statusManager.setPlayerStatus(PlayerStatus.PAUSED);

        this.mainView = playerView;

        if (player != null) {
            this.player = player;
            // The state listener is attached before the main view is built, so no player state
            // change is missed.
            this.player.setOnPlayerStateListener(getStateListener());

            // 保留中のスクリーン名があれば適用後にクリアする
            if (pendingScreenName != null) {
                // A player is now present, so this call goes straight to the player instead of
                // being stored again.
                setScreenName(pendingScreenName);
                pendingScreenName = null;
            }
        }

        // Rebuilds the main view, which also adds the player to its center.
        resetToMainView();

        // Unregistering first means the receiver is never registered twice;
        // unregisterNoisyReceiver ignores the case where it is not registered.
        unregisterNoisyReceiver(getContext());
        registerNoisyReceiver(getContext());
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    public void setStatusManager(StatusManager statusManager) {
        this.statusManager = statusManager;
    }

    @VisibleForTesting
    public void setStoppedByFullScreen(boolean manual) {
        // Stored as the replaying flag; onVisibilityChanged returns early while it is set, so
        // scrolling into view does not resume playback.
        statusManager.setReplaying(manual);
    }

    /**
     * サムネイル画像を設定する
     *
     * @param bitmap サムネイル画像
     */
    @VisibleForTesting
    public void setThumbnail(@NonNull Bitmap bitmap) {
        // Cached even when no view exists, so a later setupMainView reuses it through
        // loadThumbnailFrom.
        thumbnail = bitmap;
        if (basePlayerView != null) {
            basePlayerView.setThumbnail(bitmap);
        }
    }

    /**
     * 動画コンテンツ再生のためのViewを設定する
     */
    @VisibleForTesting
    public void setupMainView() {
        // Does nothing until setPlayerView has supplied a main view.
        if (mainView == null) {
            return;
        }

        if (player != null) {
            // The player is placed in the center of the main view only when one exists; the rest
            // of the setup runs either way.
            mainView.addCenterView(player);
        }

        mainView.setClickListener(this);
        mainView.setSeekBarChangeListener(this);
        mainView.setStatusManager(statusManager);
        // Uses the duration from the content params until onPlaying supplies the player's own
        // value.
        mainView.setDurationFromVideoData(videoParams.duration);
        addView(mainView);

        // Assigned after addView; loadThumbnail and updateMainViewState both need basePlayerView
        // to be set.
        basePlayerView = mainView;

        // サムネイル読み込み
        loadThumbnail(videoParams.thumbnailUrl);

        // ステータスの更新
        updateMainViewState();
    }

    /**
     * 動画コンテンツ再生のためのViewの表示状態を再設定する
     */
    @VisibleForTesting
    public void updateMainViewState() {
        // The first chain picks one layout: fullscreen wins, then playback modes 0 to 3; any other
        // mode changes nothing.
        if (basePlayerView == null) {
            return;
        }

        if (statusManager.isFullScreen()) {
            basePlayerView.showPauseIcon();
        } else if (statusManager.getPlaybackMode() == 0) {
            basePlayerView.showEndScreen();
        } else if (statusManager.getPlaybackMode() == 1) {
            basePlayerView.showPlayIcon();
        } else if (statusManager.getPlaybackMode() == 2) {
            basePlayerView.resetControls();
        } else if (statusManager.getPlaybackMode() == 3) {
            basePlayerView.showControls();
        }

        // The second chain follows player state: BUFFERING hides the play icon and PLAYING sets
        // the paused icon. With no player, both checks are false and isIdle is true, so the view
        // shows the not-playing state.
        if (isFullScreen()) {
            basePlayerView.hidePlayIcon();
        } else if (isInErrorState()) {
            basePlayerView.setPausedState(true);
        // 終了、停止状態
        } else if (isIdle() || isStopped() || isEnded()) {
            basePlayerView.setPlayingState(false);
        }
    }

    /**
     * コンテンツ再生完了時に表示されるViewの表示状態を再設定する
     */
    @VisibleForTesting
    public void updateErrorViewState() {
        // Same selection as updateMainViewState: the fullscreen flag first, then playback modes 0
        // to 3, and any other mode leaves the error view unchanged.
        if (errorView == null) {
            return;
        }

        if (statusManager.isFullScreen()) {
            // フルスクリーン表示
            errorView.controller.showFullscreenError(getContext());
        } else if (statusManager.getPlaybackMode() == 0) {
            errorView.controller.showDefaultError(getContext());
        } else if (statusManager.getPlaybackMode() == 1) {
            errorView.controller.showPlayerErrorText(getContext());
        } else if (statusManager.getPlaybackMode() == 2) {
            errorView.controller.resetErrors(getContext());
        } else if (statusManager.getPlaybackMode() == 3) {
            errorView.controller.hideErrors(getContext());
        }
    }

    /**
     * プレイヤータイプの初期化
     */
    @VisibleForTesting
    public void resetToMainView() {
        // All children are removed and the main view's content is cleared before setupMainView
        // adds the same main view back, so it has no parent when it is added.
        playerType = YvpPlayerType.MAIN;
        removeAllViews();
        releaseMainView();

        setupMainView();
    }

    /**
     * Viewの可視化の状態を通知
     *
     * @param minVisibleRatio 再生を開始する表示割合
     * @param minHiddenRatio  再生を止める表示割合
     * @param top             上
     * @param right           右
     * @param bottom          下
     * @param left            左
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void onVisibilityChanged(float minVisibleRatio, float minHiddenRatio,
                                    int top, int right, int bottom, int left) {

        // Two thresholds leave a dead band. With minVisible 0.5 and minHidden 0.2, a ratio of 0.6
        // marks the controller as started and may resume, 0.1 clears started and may stop, and 0.3
        // changes nothing.
        final float visibleRatio = computeVisibility(top, right, bottom, left);

        if (Float.compare(visibleRatio, minVisibleRatio) >= 0) {
            statusManager.setStarted(true);
            // Replaying content and BUFFERING players are left alone when they come into view.
            if (statusManager.isReplaying()) {
                return;
            }
            if (isFullScreen()) {
                return;
            }
            // Resumes only a stopped player or one not yet prepared; with no player both checks
            // lead here, and resumePlayback may then launch a new one.
            if (isStopped() || !isPlayerPrepared()) {
                resumePlayback();
            }
        } else if (Float.compare(visibleRatio, minHiddenRatio) <= 0) {
            statusManager.setStarted(false);
            // On hiding, the player is stopped through showThumbnail only while its state is
            // PLAYING or BUFFERING.
            if (isInErrorState() || isFullScreen()) {
                showThumbnail();
            }
        }
    }

    /**
     * プレイヤーの適合度を算出
     *
     * @param topMargin       コントローラー上マージン
     * @param rightMargin     コントローラー右マージン
     * @param bottomMargin    コントローラー下マージン
     * @param leftMargin      コントローラー左マージン
     * @return コンテンツViewの親Viewからの表示割合
     */
    @VisibleForTesting
    public float computeVisibility(int topMargin, int rightMargin,
                                   int bottomMargin, int leftMargin) {
        // A new tracker keyed by this content's player id is built on every call, with the margins
        // applied as insets, and its visible ratio is returned.
        ViewVisibilityTracker tracker = new ViewVisibilityTracker(ContentUtils.getPlayerId(videoParams), this);
        tracker.setTopInset(topMargin);
        tracker.setLeftInset(leftMargin);
        tracker.setRightInset(rightMargin);
        tracker.setBottomInset(bottomMargin);
        return tracker.getVisibleRatio();
    }

    YvpPlayerViewController(@NonNull Context context, @NonNull ContentParams data) {
        super(context);
        // Lets this container's drawable state, such as pressed or focused, include the states of
        // its children.
        setAddStatesFromChildren(true);
        videoParams = data;
        // Content with a non-empty link URL is flagged as live.
        statusManager.setLive(!TextUtils.isEmpty(data.linkUrl));
    }

    private void registerNoisyReceiver(Context context) {
        if (context == null) {
            return;
        }

        // Listens for the noisy-audio broadcast; unregisterNoisyReceiver undoes this.
        context.registerReceiver(noisyReceiver, new IntentFilter(ACTION_AUDIO_BECOMING_NOISY));
    }

    private void releaseMainView() {
        if (mainView != null) {
            // Clears the main view's content but keeps the reference; resetViews sets it to null
            // afterwards.
            mainView.clearViews();
        }
    }

    private void resetViews() {
        // Teardown runs in this order: children removed, main view cleared, error view hidden,
        // player released, polling stopped, receiver unregistered. The thumbnail, the listeners
        // and the status manager are kept.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        releaseMainView();
        mainView = null;
        basePlayerView = null;

        if (errorView != null) {
            errorView.hideError();
            errorView = null;
        }

        if (player != null) {
            player.release();
            player = null;
        }

        stopProgressUpdates();

        unregisterNoisyReceiver(getContext());
    }

    private void loadThumbnail(String screenId) {
        // The loader reports back to this controller, so the result arrives in onBitmapLoaded.
        BitmapLoader bitmapLoader = new BitmapLoader(this);
        loadThumbnailFrom(screenId, bitmapLoader);
    }

    private void unregisterNoisyReceiver(Context context) {
        if (context == null) {
            return;
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets resetViews and setPlayerView call this unconditionally.
        try {
            context.unregisterReceiver(noisyReceiver);
        } catch (IllegalArgumentException e) {
            // Swallow exceptions.
        }
    }
}
