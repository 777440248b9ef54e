/*
 * Drives one embedded video player view. It builds a ContentPlayer through GyaoPlayerLoader,
 * places a main, ad, thumbnail or error child view, and keeps their controls in step with one
 * StatusManager. Playback begins in startPlayback, whose loader callback either passes the new
 * player to setupPlayer or switches to the error view. After that, PlayerEventListener turns
 * player status events into status changes, control updates and OnPlayerViewListener callbacks.
 * Clicks, fullscreen events, visibility checks and the audio-becoming-noisy broadcast drive
 * playContent, pausePlayback, seekTo and the mute methods. Most public methods do nothing unless
 * contentInfo.sdkType is 1.
 */
package jp.co.weltalin.android.ymlv.player.content.gyao;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.TimeUnit;

import jp.co.weltalin.android.videoads.VideoAds;
import jp.co.weltalin.android.videoads.util.ViewableRatioChecker;
import jp.co.weltalin.android.ymlv.R;
import jp.co.weltalin.android.ymlv.YmlvManager;
import jp.co.weltalin.android.ymlv.listener.OnPlayerViewListener;
import jp.co.weltalin.android.ymlv.model.BaseContentInfo;
import jp.co.weltalin.android.ymlv.model.GyaoContentInfo;
import jp.co.weltalin.android.ymlv.model.PlayerViewError;
import player.PlayerViewInfo;
import jp.co.weltalin.android.ymlv.player.content.common.ContentPlayerViewController;
import jp.co.weltalin.android.ymlv.player.content.common.helper.AudioFocusHelper;
import jp.co.weltalin.android.ymlv.player.content.common.helper.ThumbnailLoader;
import jp.co.weltalin.android.ymlv.player.content.common.helper.TimeFormatter;
import jp.co.weltalin.android.ymlv.player.content.common.status.DefaultStatusManager;
import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager;
import player.ContentUtils;
import jp.co.weltalin.gyao.foundation.event.ContentPlayerEventSource;
import jp.co.weltalin.gyao.foundation.event.DoubleTapListener;
import jp.co.weltalin.gyao.foundation.event.FullscreenListener;
import jp.co.weltalin.gyao.foundation.event.PageViewSender;
import jp.co.weltalin.gyao.foundation.event.PlayerStatusListener;
import jp.co.weltalin.gyao.foundation.event.TextClickListener;
import jp.co.weltalin.gyao.foundation.player.ContentPlayer;
import jp.co.weltalin.gyao.foundation.player.Player;

/**
 * GyaoSdk用のプレイヤーViewクラス
 */
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
@SuppressLint("ViewConstructor")
public class GyaoPlayerViewController extends ContentPlayerViewController
        implements FullscreenListener, DoubleTapListener, TextClickListener,
        View.OnClickListener, GyaoMainPlayerView.TrackingTouchListener, ThumbnailLoader.Callback {

    /**
     * 再生対象のコンテンツ情報
     */
    GyaoContentInfo contentInfo;
    /**
     * Player currently owned by this controller. setupPlayer sets it, and releasePlayer,
     * showErrorState and showThumbnailState release it and set it to null. It is null before the
     * first successful load, so most methods check it first.
     */
    ContentPlayer player = null;
    /**
     * Event source handed over by the loader. setupPlayer registers this controller's listeners on
     * it, and they are cleared before the reference is dropped. Its current value, possibly null,
     * is passed back into GyaoPlayerLoader.load on every startPlayback.
     */
    ContentPlayerEventSource playerEventSource = null;

    /**
     * プレイヤーViewに関して通知されるクラス
     */
    OnPlayerViewListener playerViewListener = null;

    /**
     * UI要素を持つViewに関するクラス
     */
    private GyaoMainPlayerView mainView = null;
    /**
     * Ad layout view. setupPlayer, showErrorState and showThumbnailState set it, and releasePlayer
     * releases it and sets it to null.
     */
    private GyaoAdPlayerView adView = null;
    /**
     * Non-null only while the error view is shown. isErrorShown and getErrorBackButton depend on
     * that.
     */
    private GyaoErrorPlayerView errorView = null;
    /**
     * Placeholder main view created by showThumbnailState before any player exists. While it is
     * present and the status is paused, playContent calls startPlayback instead of starting a
     * player. setupPlayer removes it.
     */
    private GyaoMainPlayerView thumbnailView = null;

    /**
     * Single holder of player status, fullscreen flag, display mode, seeking, in-view, double-tap
     * and control visibility. It is also handed to the main and ad layouts, so they read the same
     * state this controller writes.
     */
    @NonNull
    private StatusManager statusManager;

    /**
     * Receives scaling-button clicks after the OnPlayerViewListener has been told about the
     * fullscreen or inline request.
     */
    ContentPlayerViewController.OnScaleListener scaleListener = null;
    /**
     * Called after every load attempt. In onSuccess, its boolean result decides whether the new
     * player is started or only prepared.
     */
    ContentPlayerViewController.OnUpdateListener updateListener = null;

    /**
     * 再生開始時に適用するシーク位置保持フィールド
     */
    int pendingSeekPosition = -1;
    // ページ名
    private String pageName = null;
    // 取得済みのサムネイル
    private Bitmap thumbnail;

    /**
     * Registered in setupPlayer and unregistered in releasePlayer. When audio is about to become
     * noisy, it pauses audible playback.
     */
    private BroadcastReceiver audioNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no intent or no action are ignored before the action is compared.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                return;
            }

            // getPlayerViewInfo returns null when sdkType is not 1, so this also stops here for
            // other content types. Muted playback keeps running; only audible playback is paused.
            PlayerViewInfo playerViewInfo = getPlayerViewInfo();
            if (playerViewInfo == null || playerViewInfo.muted) {
                return;
            }
            // pausePlayback applies its own guards, including its isSameContent check, so this
            // call may not pause.
            pausePlayback();
        }
    };

    /**
     * contentInfo must be non-null: it is dereferenced here, before any of the null checks used by
     * the other methods.
     */
    public GyaoPlayerViewController(Context context, GyaoContentInfo contentInfo) {
        super(context);
        statusManager = new DefaultStatusManager();

        // With this flag, this ViewGroup's drawable state also includes its children's states.
        // setupPlayer sets the same flag on the player view and on its first child.
        setAddStatesFromChildren(true);
        this.contentInfo = contentInfo;
        statusManager.setDisplayMode(this.contentInfo.displayMode);
        // A null or empty detailUrl is stored as having no detail link.
        statusManager.setHasDetailUrl(!TextUtils.isEmpty(this.contentInfo.detailUrl));
    }

    /**
     * 広告再生時のUIControl
     * @param adPlayerView 表示中の広告View
     */
    private void updateAdControls(GyaoAdPlayerView adPlayerView) {
        // Fullscreen is checked first, so it overrides the display mode. A display mode other than
        // 0 to 3 leaves the layout as it is.
        if (statusManager.isFullscreen()) {
            adPlayerView.layout.showFullscreenLayout();
        } else if (statusManager.getDisplayMode() == 0) {
            adPlayerView.layout.showModeZeroLayout();
        } else if (statusManager.getDisplayMode() == 1) {
            adPlayerView.layout.showModeOneLayout();
        } else if (statusManager.getDisplayMode() == 2) {
            adPlayerView.layout.showModeTwoLayout();
        } else if (statusManager.getDisplayMode() ==
                3) {
            adPlayerView.layout.showModeThreeLayout();
        }

        // Buffering is checked before playing, and playing before paused. Any other status, such
        // as completed or error, leaves the play state of the controls unchanged.
        if (statusManager.isBuffering()) {
            adPlayerView.layout.showBuffering();
        } else if (statusManager.isPlaying()) {
            adPlayerView.layout.showPlaying(isContentPlaying());
        } else if (statusManager.isPaused()) {
            adPlayerView.layout.showPaused();
        }
    }

    /**
     * 本編再生時のUIControl
     * @param mainPlayerView 表示中の本編View
     */
    private void updateMainControls(GyaoMainPlayerView mainPlayerView) {
        // Same selection as updateAdControls: fullscreen first, then display modes 0 to 3, then
        // buffering, playing or paused.
        if (statusManager.isFullscreen()) {
            mainPlayerView.layout.showFullscreenLayout();
        } else if (statusManager.getDisplayMode() == 0) {
            mainPlayerView.layout.showModeZeroLayout();
        } else if (statusManager.getDisplayMode() == 1) {
            mainPlayerView.layout.showModeOneLayout();
        } else if (statusManager.getDisplayMode() == 2) {
            mainPlayerView.layout.showModeTwoLayout();
        } else if (statusManager.getDisplayMode() ==
                3) {
            mainPlayerView.layout.showModeThreeLayout();
        }

        if (statusManager.isBuffering()) {
            mainPlayerView.layout.showBuffering();
        } else if (statusManager.isPlaying()) {
            mainPlayerView.layout.showPlaying(isContentPlaying());
        } else if (statusManager.isPaused()) {
            // Unlike the ad layout, the main layout's paused view also receives the current
            // isContentPlaying value.
            mainPlayerView.layout.showPaused(isContentPlaying());
        }
    }

    /**
     * 再生中のplayerViewと、再生中断を試みているplayerViewが同じコンテンツかを確かめる
     *
     * @return 再生中のplayerViewと、再生中断を試みているplayerViewが同じコンテンツの場合はtrue
     */
    private boolean isSameContent() {
        // Compares this controller's content with the content ContentUtils reports as playing. If
        // either one is missing, the answer is false.
        BaseContentInfo currentInfo = ContentUtils.getPlayingContent();
        if (currentInfo == null || contentInfo == null) {
            return false;
        }
        // Contents are matched by ContentUtils.getContentKey. TextUtils.equals also treats two
        // null keys as equal.
        return TextUtils.equals(ContentUtils.getContentKey(currentInfo),
                ContentUtils.getContentKey(contentInfo));
    }

    /**
     * イヤフォン抜き差し等、オーディオルート変更を通知するbroadcastを再生対象のcontextに登録する
     *
     * @param context broadcast登録先のcontext
     */
    private void registerNoisyReceiver(Context context) {
        // With a null context, nothing is registered, and unregisterNoisyReceiver likewise does
        // nothing for null.
        if (context == null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // setupPlayer always unregisters before calling this, so repeated setups do not stack
        // registrations of the same receiver.
        context.registerReceiver(audioNoisyReceiver, filter);
    }

    /**
     * ErrorViewを除去し、参照を解除する
     */
    private void removeErrorView() {
        // After resetLayout the reference is cleared, so isErrorShown returns false and
        // getErrorBackButton returns null.
        if (errorView != null) {
            removeView(errorView);
            errorView.resetLayout();
            errorView = null;
        }
    }

    /**
     * 既存PlayerとPlayerViewに関して、描画・再生踏まえリソースの解放と参照を解除する
     */
    private void releasePlayer() {
        // Listeners are detached before the reference is dropped, so the old event source no
        // longer calls back into this controller.
        if (playerEventSource != null) {
            playerEventSource.setStatusListener(null);
            playerEventSource.setFullscreenListener(null);
            playerEventSource.setDoubleTapListener(null);
            playerEventSource.setTextClickListener(null);
            playerEventSource = null;
        }

        // The views are released first, then the player, then the noisy receiver. The fields are
        // set to null so later calls take their no-player branches.
        if (mainView != null) {
            mainView.release();
            mainView = null;
        }
        if (adView != null) {
            adView.release();
            adView = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        // Uses the current context. If the receiver was never registered, unregisterNoisyReceiver
        // swallows the IllegalArgumentException.
        unregisterNoisyReceiver(getContext());
    }

    /**
     * 本編サムネイルViewを除去し、参照を解除する
     */
    private void removeThumbnailView() {
        // Removes the placeholder from the hierarchy before releasing it. The null reference ends
        // the thumbnail-restart path in playContent.
        if (thumbnailView != null) {
            removeView(thumbnailView);
            thumbnailView.release();
            thumbnailView = null;
        }
    }

    /**
     * 再生に使用するpage nameを設定する
     */
    private void loadPageName() {
        // Both setPageName and setupPlayer call this, so the name is sent by whichever comes last.
        // For example, a name set before loading is stored here and sent once setupPlayer has a
        // player.
        if (pageName == null) {
            return;
        }
        if (player == null) {
            return;
        }

        // A new PageViewSender is built for the current player on every send.
        PageViewSender scVideoPvSender = new PageViewSender(player);
        scVideoPvSender.send(pageName);
    }

    /**
     * UIにサムネイルを適用する
     *
     * @param bitmap サムネイルのbitmap
     */
    private void setThumbnail(@NonNull Bitmap bitmap) {
        // The bitmap is cached so showThumbnail can reapply it without loading again. It is then
        // pushed to each of the three views that currently exist.
        this.thumbnail = bitmap;
        if (mainView != null) {
            mainView.layout.setThumbnail(bitmap);
        }
        if (adView != null) {
            adView.layout.setThumbnail(bitmap);
        }
        if (thumbnailView != null) {
            thumbnailView.layout.setThumbnail(bitmap);
        }
    }

    /**
     * オーディオルート変更を通知するbroadcastを登録したcontextから解除する
     *
     * @param context broadcast登録されていたcontext
     */
    private void unregisterNoisyReceiver(Context context) {
        // A null context is skipped, just as in registerNoisyReceiver.
        if (context == null) {
            return;
        }

        try {
            context.unregisterReceiver(audioNoisyReceiver);
        } catch (IllegalArgumentException e) {
            //broadcastが未登録の場合、IllegalArgumentExceptionが発生するため捕捉する
        }
    }

    /**
     * 動画の再生を一時停止する
     */
    @Override
    public void pausePlayback() {
        // Does nothing for other content types, without a player, or when ContentUtils reports
        // this same content key as the one playing.
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        if (player == null) {
            return;
        }
        if (isSameContent()) {
            return;
        }
        // The controls show paused before player.pause is called. The player's PAUSED event later
        // updates the status and notifies the listener.
        if (mainView != null) {
            mainView.layout.showPaused(isContentPlaying());
        }
        if (adView != null) {
            adView.layout.showPaused();
        }
        // Only a BUFFERING status is moved to PAUSED here. A PLAYING status is left for the PAUSED
        // event in PlayerEventListener to change.
        if (statusManager.isBuffering()) {
            statusManager.setPlayerStatus(StatusManager.PlayerStatus.PAUSED);
        }
        player.pause();
    }

    /**
     * 動画の再生開始(プレイヤーを生成し直して再生する)
     */
    @Override
    public void startPlayback() {
        // Both views must already be set by setupPlayer, showErrorState or showThumbnailState.
        // Before that, this method does nothing.
        if (mainView == null || adView == null) {
            return;
        }
        // Status becomes BUFFERING and the controls are hidden before the asynchronous load. The
        // placeholder, if shown, also shows buffering until setupPlayer removes it.
        statusManager.setPlayerStatus(StatusManager.PlayerStatus.BUFFERING);
        statusManager.setControlVisible(false);
        mainView.layout.resetControls();
        mainView.layout.showBuffering();
        if (thumbnailView != null) {
            thumbnailView.layout.resetControls();
            thumbnailView.layout.showBuffering();
        }

        // The loader receives the current event source and the two views. Its callback then
        // switches to either the error state or a new player.
        GyaoPlayerLoader gyaoVideoScPlayer = new GyaoPlayerLoader();
        gyaoVideoScPlayer.load(getContext(), contentInfo, playerEventSource,
                mainView, adView, new GyaoPlayerLoader.Callback() {
                    @Override
                    public void onFailure() {
                        // showErrorState releases the player and puts the error view in place. The
                        // updateListener and the OnPlayerViewListener are then told, the latter
                        // with error code -1.
                        showErrorState(mainView, adView);

                        // The listener is read into a local once and then checked for null.
                        ContentPlayerViewController.OnUpdateListener listener = updateListener;

                        if (listener != null) {
                            listener.onUpdate();
                        }

                        if (playerViewListener != null) {
                            PlayerViewError error = new PlayerViewError(
                                    contentInfo.sdkType, contentInfo.contentId,
                                    contentInfo.serviceId, -1, "An error occurred to refresh player " +
                                    "controller.");
                            // The info is built after showErrorState has cleared the player, so it
                            // reports position and duration as -1.
                            playerViewListener.onError(getPlayerViewInfo(), error);
                        }

                    }

                    @Override
                    public void onSuccess(@NonNull ContentPlayer player, @NonNull ContentPlayerEventSource eventSource) {
                        // プレイヤーのセットアップ
                        setupPlayer(player, eventSource, mainView, adView);

                        ContentPlayerViewController.OnUpdateListener listener = updateListener;

                        // With no updateListener, addResult stays true, so playback starts when
                        // the content is not already playing.
                        boolean addResult = true;
                        if (listener != null) {
                            addResult = listener.onUpdate();
                        }

                        // In fullscreen or a display mode other than 0, audio follows the global
                        // YmlvManager muted flag. Inline mode 0 is left to playContent, which
                        // mutes it.
                        if (statusManager.isFullscreen() || statusManager.getDisplayMode() != 0) {
                            if (YmlvManager.getInstance().muted) {
                                muteAudio();
                            } else {
                                unmuteAudio();
                            }
                        }

                        // Three outcomes: not playing and addResult true starts playContent;
                        // addResult false only prepares the player; already playing with addResult
                        // true does nothing more.
                        if (!isContentPlaying() && addResult) {
                            playContent();
                        } else if (!addResult) {
                            // The field now holds the player that setupPlayer just stored.
                            ContentPlayer currentPlayer = GyaoPlayerViewController.this.player;
                            if (currentPlayer != null) {
                                currentPlayer.prepare();
                            }
                        }
                    }
                });
    }

    /**
     * 現在の再生状態から動画の再生開始を試みる
     */
    @Override
    public void resumePlayback() {
        // A completed video is rebuilt through startPlayback. Any other state is resumed through
        // playContent.
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }

        if (statusManager.isCompleted()) {
            startPlayback();
        } else {
            playContent();
        }
    }

    /**
     * 本playerViewの可視範囲に基づき再生を開始・一時停止切り替えを行う
     * @param startPercent 再生開始を判断する動画再生範囲
     * @param pausePercent 一時停止を判断する動画再生範囲
     */
    public void updateVisibility(float startPercent,
            float pausePercent,
            int topRatio,
            int bottomRatio,
            int leftRatio,
            int rightRatio) {
        // Thresholds give hysteresis. At or above startPercent the view is in view and may resume;
        // at or below pausePercent it is out of view and pauses. For example, with start 0.5 and
        // pause 0.2, a ratio of 0.3 changes nothing, not even the in-view flag.
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        // A new checker is built on every call, keyed by the content key and this view, and gets
        // the four edge ratios before the visible ratio is read.
        ViewableRatioChecker checker = new ViewableRatioChecker(ContentUtils.getContentKey(contentInfo), this);
        checker.setTopRatio(topRatio);
        checker.setRightRatio(rightRatio);
        checker.setBottomRatio(bottomRatio);
        checker.setLeftRatio(leftRatio);

        float visibilityPercent = checker.getVisibleRatio();
        if (Float.compare(visibilityPercent, startPercent) >= 0) {
            statusManager.setInView(true);
            // The view is marked in view, but when the status manager says to skip autoplay it
            // does not resume.
            if (statusManager.shouldSkipAutoPlay()) {
                return;
            }
            // Only a paused video resumes here. Completed, error or buffering states are left
            // alone.
            if (statusManager.isPaused()) {
                playContent();
            }
        } else if (Float.compare(visibilityPercent, pausePercent) <= 0) {
            statusManager.setInView(false);
            // Playback is paused only while it is playing or buffering, so an already paused view
            // gets no extra pause.
            if (isContentPlaying() || isContentBuffering()) {
                pausePlayback();
            }
        }
    }

    /**
     * 本playerViewが広告再生中かバッファリング中の場合、true
     *
     * @return 本playerViewが広告再生中かバッファリング中の場合、true
     */
    public boolean isAdOrPaused() {
        // True when the player reports an ad playing, the status is buffering, or the current view
        // type is AD. Without a player, or for other content types, it is false. playContent uses
        // this to skip prepare.
        if (contentInfo == null || contentInfo.sdkType != 1 || player == null) {
            return false;
        }
        return (player.getPlaybackInfo().isAdPlaying() || isContentBuffering()
                || statusManager.getPlayerViewType() == StatusManager.PlayerViewType.AD);
    }

    /**
     * 本編サムネイルViewの存在を通知する
     *
     * @return View存在時はtrue
     */
    public boolean hasThumbnailView() {
        // True only for content type 1 while the placeholder view from showThumbnailState exists.
        return contentInfo != null && (contentInfo.sdkType == 1
                && thumbnailView != null);
    }

    public boolean isVisibleEnough(float visibilityPercent, int topRatio, int bottomRatio,
                                   int leftRatio, int rightRatio) {
        // Uses the same checker setup as updateVisibility but only compares and changes no state.
        // For example, a ratio of exactly 0.5 against 0.5 gives true, because the comparison is at
        // least.
        boolean result = false;
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return result;
        }
        ViewableRatioChecker checker = new ViewableRatioChecker(ContentUtils.getContentKey(contentInfo), this);
        checker.setTopRatio(topRatio);
        checker.setRightRatio(rightRatio);
        checker.setBottomRatio(bottomRatio);
        checker.setLeftRatio(leftRatio);
        result = Float.compare(checker.getVisibleRatio(), visibilityPercent) >= 0;
        return result;
    }

    /**
     * 動画を消音化し、リスナーに通知する
     */
    public void muteAudio() {
        // Updates the mute icons, the player, then the listener. The global YmlvManager flag is
        // not touched here; the mute button handler in onClick sets it.
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        if (mainView != null) {
            mainView.layout.setMuted(true);
        }

        if (adView != null) {
            adView.layout.setMuted(true);
        }
        if (player != null) {
            player.mute();
        }
        if (playerViewListener != null) {
            playerViewListener.onMute(getPlayerViewInfo());
        }
    }

    @Override
    public void onViewTextClicked(@NonNull View view, @NonNull String message) {
        // Text clicks from the event source are routed by view id to the ad detail or ad
        // information icon callbacks. Any other id is ignored.
        if (view.getId() == R.id.ymlv_ad_player_detail) {
            if (playerViewListener != null) {
                playerViewListener.onAdDetailClick(getPlayerViewInfo(), message);
            }
        } else if (view.getId() == R.id.ymlv_ad_player_iicon) {
            if (playerViewListener != null) {
                playerViewListener.onAdInformationIconClick(getPlayerViewInfo(), message);
            }
        }
    }

    public void onDetachedFromWindowCleanup() {

    }

    /**
     * Removing and re-adding the player view moves it to the end of the child list, which puts it
     * on top in drawing order. Removing a view that is not a child has no effect.
     */
    public void refreshPlayerView() {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        if (player == null) {
            return;
        }
        removeView(player.getView());
        addView(player.getView());
    }

    @Override
    public View getAdBackButton() {
        // Each button getter returns null when its owning view does not exist at the moment.
        return adView != null ? adView.getBackButton() : null;
    }

    @Override
    public View getAdScaleButton() {
        return adView != null ? adView.getScalingButton() : null;
    }

    @Override
    public View getBackButton() {
        return mainView != null ? mainView.getBackButton() : null;
    }

    @Override
    public View getErrorBackButton() {
        return errorView != null ? errorView.getBackButton() : null;
    }

    /**
     * 指定時点の再生に関する情報
     * @return 再生に関する情報。対象外の場合はnull
     */
    @Nullable
    public PlayerViewInfo getPlayerViewInfo() {
        // A new snapshot is built on every call. For other content types it is null. Without a
        // player, position and duration are -1 and muted is false.
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return null;
        }

        int currentPosition = -1;
        int duration = -1;
        boolean isMuted = false;
        if (player != null) {
            Player.PlaybackInfo playbackInfo = player.getPlaybackInfo();
            currentPosition = playbackInfo.getCurrentPosition();
            duration = playbackInfo.getDuration();
            isMuted = playbackInfo.isMuted();
        }

        return new PlayerViewInfo(contentInfo.sdkType, contentInfo.contentId,
                contentInfo.serviceId, currentPosition,
                duration, isMuted, statusManager.isInView(), statusManager.isFullscreen(),
                statusManager.isSeeking(), statusManager.getDisplayMode(), contentInfo.extras);
    }

    @Override
    public View getScaleButton() {
        return mainView != null ? mainView.getScalingButton() : null;
    }

    @Override
    public View getThumbnailBackButton() {
        return thumbnailView != null ? thumbnailView.getBackButton() : null;
    }

    /**
     * 全views・リソース開放を行う
     */
    public void releaseAllViews() {
        // Children are removed before the player is released. The listeners are then dropped so no
        // callbacks follow, and the cached thumbnail is cleared so the next showThumbnail loads
        // again.
        if (contentInfo != null && contentInfo.sdkType == 1) {
            removeAllViews();
            releasePlayer();
            removeErrorView();
            removeThumbnailView();

            playerViewListener = null;
            updateListener = null;
            scaleListener = null;
            thumbnail = null;
        }
    }

    /**
     * Called by the main view when a seek-bar drag ends. If the video had completed, the position
     * is stored and playback is rebuilt; the first PLAYING event then applies it. For example,
     * dragging to 30000 after completion restarts, seeks to 30000 and resets the pending value to
     * -1.
     */
    @Override
    public void seekEnded(int progress) {
        statusManager.setSeeking(false);
        if (playerViewListener != null && statusManager.isPlaying()) {
            playerViewListener.onPause(getPlayerViewInfo());
        }
        if (statusManager.isCompleted()) {
            // 再生し直した後にシーク位置を適用する
            pendingSeekPosition = progress;
            startPlayback();
        }
    }

    /**
     * サムネイルを表示する。未取得の場合は読み込みを行う
     *
     * @param url サムネイルのURL
     */
    void showThumbnail(String url) {
        // A cached bitmap is reapplied right away. Otherwise ThumbnailLoader calls back into
        // onThumbnailLoaded.
        if (thumbnail != null) {
            setThumbnail(thumbnail);
            return;
        }
        new ThumbnailLoader(this).load(url);
    }

    @Override
    public void onThumbnailLoaded(@Nullable Bitmap bitmap) {
        // A null result shows the default thumbnail on each existing view. Nothing is cached, so
        // the next showThumbnail tries the load again.
        if (bitmap != null) {
            setThumbnail(bitmap);
        } else {
            if (mainView != null) {
                mainView.layout.showDefaultThumbnail();
            }
            if (adView != null) {
                adView.layout.showDefaultThumbnail();
            }
            if (thumbnailView != null) {
                thumbnailView.layout.showDefaultThumbnail();
            }
        }
    }

    /**
     * 指定位置へシークし、リスナーに通知する
     *
     * @param position シーク位置(ミリ秒)
     */
    public void seekTo(int position) {
        // The listener is notified even without a player, in which case the info reports position
        // -1.
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        if (player != null) {
            player.seekTo(position);
        }
        if (playerViewListener != null) {
            playerViewListener.onSeek(getPlayerViewInfo());
        }
    }

    @Override
    public void seekStarted() {
        // The seeking flag is reported through PlayerViewInfo until seekEnded clears it.
        statusManager.setSeeking(true);
    }

    /**
     * プレイヤーを解放し、エラー用のViewに切り替える
     * @param mainPlayerView 表示中の本編View
     * @param adPlayerView 表示中の広告View
     */
    void showErrorState(@NonNull GyaoMainPlayerView mainPlayerView,
            @NonNull GyaoAdPlayerView adPlayerView) {
        // Clears all children and releases the player and its listeners, but keeps the passed main
        // and ad views. That way startPlayback, which needs both, can still retry from the error
        // state.
        removeAllViews();
        removeErrorView();
        removeThumbnailView();
        if (player != null) {
            player.release();
            player = null;
        }
        if (playerEventSource != null) {
            playerEventSource.setStatusListener(null);
            playerEventSource.setFullscreenListener(null);
            playerEventSource.setDoubleTapListener(null);
            playerEventSource.setTextClickListener(null);
            playerEventSource = null;
        }
        mainView = mainPlayerView;
        adView = adPlayerView;
        // The error view is the only child added afterwards. The main and ad views are kept but
        // not attached.
        errorView = GyaoErrorPlayerView.create(getContext(),
                null);
        // The error layout is chosen in this order: fullscreen, display mode 0, display mode 1,
        // otherwise the default.
        statusManager.setPlayerStatus(StatusManager.PlayerStatus.ERROR);
        if (statusManager.isFullscreen()) {
            errorView.layout.showFullscreenError(getContext());
        } else if (statusManager.getDisplayMode() == 0) {
            errorView.layout.showModeZeroError(getContext());
        } else if (statusManager.getDisplayMode() == 1) {
            errorView.layout.showModeOneError(getContext());
        } else {
            errorView.layout.showDefaultError(getContext());
        }
        addView(errorView);
    }

    @Override
    public boolean isContentBuffering() {
        // Reflects the StatusManager status only; the player is not asked.
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return false;
        }
        return statusManager.isBuffering();
    }

    /**
     * UI初期処理とlistenerの紐づけ・playerViewの追加を行う
     * @param player セットアップ対象のplayer
     * @param eventSource セットアップ対象のplayer event source
     * @param mainPlayerView 再生に使用する本編View
     * @param adPlayerView 再生に使用する広告View
     */
    void setupPlayer(@NonNull ContentPlayer player, @NonNull ContentPlayerEventSource eventSource,
            @NonNull GyaoMainPlayerView mainPlayerView, @NonNull GyaoAdPlayerView adPlayerView) {
        // A different previous player is released first. Passing the same instance again keeps it
        // without releasing it.
        if (this.player != null && this.player != player) {
            this.player.release();
            this.player = null;
        }
        this.player = player;
        this.playerEventSource = eventSource;

        this.mainView = mainPlayerView;
        this.adView = adPlayerView;

        // Both layouts send clicks to this controller and share the StatusManager. The main view
        // also reports seek-bar drags and uses the content's seek step.
        mainView.setOnTrackingTouchListener(this);
        mainView.layout.setClickListener(this);
        mainView.layout.setStatusManager(statusManager);
        mainView.layout.setSeekStepSeconds(contentInfo.seekStepSeconds);
        adView.layout.setClickListener(this);
        adView.setStatusManager(statusManager);

        // Two listener instances differ only by view type. Only the MAIN one sends onPlay, onPause
        // and onComplete and sets the COMPLETED status.
        playerEventSource.setStatusListener(new
                PlayerEventListener(StatusManager.PlayerViewType.MAIN));
        playerEventSource.setAdStatusListener(new
                PlayerEventListener(StatusManager.PlayerViewType.AD));
        playerEventSource.setFullscreenListener(this);
        playerEventSource.setDoubleTapListener(this);
        playerEventSource.setTextClickListener(this);

        // The player view and its first child, when they are ViewGroups, take drawable states from
        // their children, as this controller does.
        View view = player.getView();
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setAddStatesFromChildren(true);
            View viewGroup = ((ViewGroup) view).getChildAt(0);
            if (viewGroup instanceof ViewGroup) {
                ((ViewGroup) viewGroup).setAddStatesFromChildren(true);
            }
        }

        // Status is set to PAUSED before the controls are refreshed, so both layouts show the
        // paused state.
        statusManager.setPlayerStatus(StatusManager.PlayerStatus.PAUSED);
        updateMainControls(mainView);
        updateAdControls(adView);
        // Sends a page name stored earlier by setPageName, now that a player exists.
        loadPageName();

        // When starting from the placeholder, the main layout begins in buffering with its
        // controls hidden, before the placeholder is removed.
        if (thumbnailView != null) {
            mainView.layout.resetControls();
            mainView.layout.showBuffering();
            mainView.layout.setControlsVisibility(View.GONE);
        }
        // All previous children are cleared, so only the player view is added below.
        removeAllViews();
        removeErrorView();
        removeThumbnailView();

        // Reapplies the cached thumbnail, or loads it, onto the newly set views.
        showThumbnail(contentInfo.thumbnailUrl);

        addView(view);

        // Unregistering first keeps the receiver registered once per context across repeated
        // setups.
        unregisterNoisyReceiver(getContext());
        registerNoisyReceiver(getContext());
    }

    @Override
    public void onClick(View v) {
        // Taps on the inline surface, on the progress bar surface or on the replay area only
        // notify onPlayerClick.
        boolean isInlineOnScreenClick = v.getId() == R.id.ymlv_player_inline_view
                || v.getId() == R.id.ymlv_ad_player_inline_view;

        boolean isProgressOnScreenClick = v.getId() == R.id.ymlv_player_progressbar_view
                || v.getId() == R.id.ymlv_ad_player_progressbar_view;

        boolean isReplay = v.getId() == R.id.ymlv_player_replay_layout;

        if (isInlineOnScreenClick || isProgressOnScreenClick || isReplay) {
            if (playerViewListener != null) {
                playerViewListener.onPlayerClick(getPlayerViewInfo());
            }
        } else if (v.getId() == R.id.ymlv_player_progressbar_view_play_image
                || v.getId() == R.id.ymlv_ad_player_progressbar_view_play_image) {
            // The play image starts or resumes playback before notifying the listener.
            playContent();
            if (playerViewListener != null) {
                playerViewListener.onPlayerClick(getPlayerViewInfo());
            }
        } else if (v.getId() == R.id.ymlv_fullscreen_scaling_button
                || v.getId() == R.id.ymlv_ad_fullscreen_scaling_button) {
            // The toggle's checked state after the tap picks the fullscreen or inline callback.
            // The fullscreen flag itself changes only in onEnterFullscreen or onExitFullscreen.
            if (((ToggleButton) v).isChecked()) {
                if (playerViewListener != null) {
                    playerViewListener.onScaleToFullscreen(getPlayerViewInfo());
                }
            } else if (playerViewListener != null) {
                playerViewListener.onScaleToInline(getPlayerViewInfo());
            }

            if (scaleListener != null) {
                scaleListener.onClick(v);
            }
        } else if (v.getId() == R.id.ymlv_fullscreen_replay_layout
                || v.getId() == R.id.ymlv_player_progressbar_view_replay_layout) {
            // The pending seek is cleared, so the rebuilt player starts from the beginning.
            pendingSeekPosition = -1;
            startPlayback();
        } else if (v.getId() == R.id.ymlv_player_detail_layout
                || v.getId() == R.id.ymlv_fullscreen_detail_layout
                || v.getId() == R.id.ymlv_fullscreen_detail_view) {
            if (playerViewListener != null) {
                // Passes contentInfo.detailUrl as stored, which may be empty.
                playerViewListener.onDetailClick(getPlayerViewInfo(), contentInfo.detailUrl);
            }
        } else if (v.getId() == R.id.ymlv_fullscreen_mute_button
                || v.getId() == R.id.ymlv_ad_fullscreen_mute_button) {
            // The global YmlvManager flag is set first, then this controller's views and player,
            // then VideoAds, so all three agree.
            if (((ToggleButton) v).isChecked()) {
                YmlvManager.getInstance().muted = true;
                muteAudio();
            } else {
                YmlvManager.getInstance().muted = false;
                unmuteAudio();
            }

            VideoAds.setMuted(YmlvManager.getInstance().muted);
        } else if (v.getId() == R.id.ymlv_fullscreen_rewind_button) {
            // Rewind needs the main view and playback info. At position 0 it does nothing. Without
            // a player the position is -1, so the target is negative and becomes 0.
            if (mainView == null) {
                return;
            }
            PlayerViewInfo playerViewInfo = getPlayerViewInfo();
            if (null == playerViewInfo) {
                return;
            }
            int playerCurrentPos = playerViewInfo.currentPosition;
            if (0 == playerCurrentPos) {
                return;
            }

            // The seek step in seconds is turned into milliseconds and cast to int. For example,
            // position 7000 with a 10 second step gives -3000, which is clamped to 0.
            int rewindUnitMilliSec = (int) TimeUnit.SECONDS.toMillis(mainView.layout.getSeekStepSeconds());
            int afterRewindTime = playerCurrentPos - rewindUnitMilliSec;
            seekTo((0 > afterRewindTime) ? 0 : afterRewindTime);
            updateSeekBar();
        } else if (v.getId() == R.id.ymlv_fullscreen_forward_button) {
            if (mainView == null) {
                return;
            }

            PlayerViewInfo playerViewInfo = getPlayerViewInfo();
            if (null == playerViewInfo) {
                return;
            }
            int playerCurrentPos = playerViewInfo.currentPosition;
            // Forward stops at the end. With no player, position and duration are both -1, so it
            // returns here.
            if (playerCurrentPos >= playerViewInfo.duration) {
                return;
            }

            // For example, position 55000 with a 10 second step gives 65000, which is clamped to a
            // duration of 60000.
            int afterForwardTime = playerCurrentPos + (int) TimeUnit.SECONDS.toMillis(mainView.layout.getSeekStepSeconds());
            int contentDuration = playerViewInfo.duration;
            seekTo(afterForwardTime > contentDuration ? contentDuration : afterForwardTime);
            // updateSeekBar shows the controls after the seek, but only in fullscreen or display
            // mode 1.
            updateSeekBar();
        }
    }

    /**
     * プレイヤーを解放し、サムネイル表示用の本編Viewに切り替える
     * @param mainPlayerView 本編Layoutを持つView
     * @param adPlayerView 広告Layoutを持つView
     */
    void showThumbnailState(@NonNull GyaoMainPlayerView mainPlayerView,
            @NonNull GyaoAdPlayerView adPlayerView) {
        // Like showErrorState, this releases the player and keeps the passed views. It then adds a
        // new placeholder main view, so a later playContent on the paused status calls
        // startPlayback.
        removeAllViews();
        removeErrorView();
        removeThumbnailView();
        if (player != null) {
            player.release();
            player = null;
        }
        if (playerEventSource != null) {
            playerEventSource.setStatusListener(null);
            playerEventSource.setFullscreenListener(null);
            playerEventSource.setDoubleTapListener(null);
            playerEventSource.setTextClickListener(null);
            playerEventSource = null;
        }
        mainView = mainPlayerView;
        adView = adPlayerView;
        thumbnailView = GyaoMainPlayerView.create(getContext(), null);
        // The placeholder gets this controller as click and drag listener and the content's seek
        // step. No StatusManager is handed to it here.
        thumbnailView.setOnTrackingTouchListener(this);
        thumbnailView.layout.setClickListener(this);
        thumbnailView.layout.setSeekStepSeconds(contentInfo.seekStepSeconds);

        // PAUSED status makes the placeholder show paused controls and lets playContent take its
        // restart path.
        statusManager.setPlayerStatus(StatusManager.PlayerStatus.PAUSED);
        updateMainControls(thumbnailView);
        showThumbnail(contentInfo.thumbnailUrl);
        addView(thumbnailView);
    }

    @Override
    public boolean isErrorShown() {
        // True only for content type 1 while an error view exists.
        return (contentInfo != null && contentInfo.sdkType == 1
                && errorView != null);
    }

    /**
     * 表示中mainViewのコントロールを表示する
     */
    public void updateSeekBar() {
        // Runs only in fullscreen or display mode 1. It marks the controls as visible and asks the
        // main view to show them.
        if (!statusManager.isFullscreen() && statusManager.getDisplayMode() != 1) {
            return;
        }
        if (mainView != null) {
            statusManager.setControlVisible(true);
            mainView.showControls();
        }
    }

    @Override
    public boolean isContentPlaying() {
        // Reflects the StatusManager status only, not the player.
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return false;
        }
        return statusManager.isPlaying();
    }

    public void playContent() {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        // The placeholder with a paused status means no player exists yet, so a full load is
        // started instead.
        if (hasThumbnailView() && statusManager.isPaused()) {
            startPlayback();
            return;
        }
        if (player == null) {
            return;
        }
        // A completed video is not restarted here. resumePlayback and the replay buttons rebuild
        // it through startPlayback.
        if (statusManager.isCompleted()) {
            return;
        }

        // The controls switch to playing before start, using the status as it is now.
        if (mainView != null) {
            mainView.layout.showPlaying(isContentPlaying());
        }
        if (adView != null) {
            adView.layout.showPlaying(isContentPlaying());
        }
        Player.PlaybackInfo playbackInfo = player.getPlaybackInfo();

        //非フルスクリーンのモード0では消音で再生する
        if (!statusManager.isFullscreen() && statusManager.getDisplayMode() == 0
                && !playbackInfo.isMuted()) {
            // muteAudio also updates the icons and calls onMute. It runs only when the player is
            // not already muted.
            muteAudio();
        }

        //広告再生中・バッファリング中でなければ再生準備を行う
        if ((!contentInfo.preloaded || statusManager.isPaused()) && !isAdOrPaused()) {
            // Prepare runs unless the content is preloaded and not paused, or an ad, buffering or
            // AD view is active. Right after setupPlayer the status is PAUSED, so preloaded
            // content prepares too. At position 0 the player is reset first.
            if (0 == playbackInfo.getCurrentPosition()) {
                player.reset();
            }
            player.prepare();
        }

        // A paused status becomes BUFFERING until the player's PLAYING event arrives. start is
        // called in every case that reaches here.
        if (statusManager.isPaused()) {
            statusManager.setPlayerStatus(StatusManager.PlayerStatus.BUFFERING);
        }
        player.start();
    }

    /**
     * Ignored for other content types. Passing null clears the listener.
     */
    public void setOnPlayerViewListener(@Nullable OnPlayerViewListener listener) {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        playerViewListener = listener;
    }

    @Override
    public void setOnScaleListener(@Nullable ContentPlayerViewController.OnScaleListener
            listener) {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        scaleListener = listener;
    }

    @Override
    public void setOnUpdateListener(@Nullable ContentPlayerViewController.OnUpdateListener listener) {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        updateListener = listener;
    }

    /**
     * A null name is ignored and keeps the existing one. Otherwise the name is stored and sent at
     * once if a player exists.
     */
    public void setPageName(@Nullable String name) {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        if (name == null) {
            return;
        }
        pageName = name;
        loadPageName();
    }

    /**
     * Applies only in fullscreen or display mode 1, the same condition as updateSeekBar.
     */
    public void setRewindForwardButtonVisibility(boolean visibility) {
        if (!statusManager.isFullscreen() && statusManager.getDisplayMode() != 1) {
            return;
        }
        if (mainView != null) {
            mainView.layout.setRewindForwardButtonVisibility(getContext(), visibility);
        }
    }

    /**
     * Stored in the StatusManager without the content-type guard the other setters use.
     */
    public void setStoppedByFullScreen(boolean isStopByFullscreen) {
        statusManager.setStoppedByFullScreen(isStopByFullscreen);
    }

    /**
     * Pauses and then resets the player. Like pausePlayback, it skips content that ContentUtils
     * reports as playing. The error retry in PlayerEventListener uses it.
     */
    public void stopPlayer() {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        if (player == null) {
            return;
        }
        if (isSameContent()) {
            return;
        }

        player.pause();
        player.reset();
    }

    /**
     * 動画の消音を解除し、リスナーに通知する
     */
    public void unmuteAudio() {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        if (mainView != null) {
            mainView.layout.setMuted(false);
        }

        if (adView != null) {
            adView.layout.setMuted(false);
        }
        // Audio focus is requested before the player is unmuted.
        AudioFocusHelper audioManager = new AudioFocusHelper(getContext());
        audioManager.requestAudioFocus();
        if (player != null) {
            player.unmute();
        }
        if (playerViewListener != null) {
            playerViewListener.onUnmute(getPlayerViewInfo());
        }
    }

    /**
     * The flag is stored in the StatusManager and pushed to both existing layouts.
     */
    @Override
    public void onDoubleTapAcceptableChanged(boolean doubleTapAcceptable) {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        statusManager.setDoubleTapAcceptable(doubleTapAcceptable);
        if (mainView != null) {
            mainView.layout.setDoubleTapAcceptable(doubleTapAcceptable);
        }
        if (adView != null) {
            adView.layout.setDoubleTapAcceptable(doubleTapAcceptable);
        }
    }

    public void setPlayerTitle(@NonNull String title) {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        // Writes directly into the contentInfo object this controller was created with.
        contentInfo.title = title;
    }

    @Override
    public void onEnterFullscreen() {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        // Repeated enter events are ignored while already fullscreen.
        if (statusManager.isFullscreen()) {
            return;
        }
        if (playerViewListener != null) {
            // The listener is called before the flag is set, so the info it gets still reports
            // fullscreen as false.
            playerViewListener.onEnterFullscreen(getPlayerViewInfo());
        }
        // Audio follows the global muted flag. Every existing layout, including the error layout,
        // then switches to fullscreen, and the flag is set last.
        if (YmlvManager.getInstance().muted) {
            muteAudio();
        } else {
            unmuteAudio();
        }
        if (mainView != null) {
            mainView.layout.showFullscreenLayout();
        }
        if (adView != null) {
            adView.layout.showFullscreenLayout();
        }
        if (thumbnailView != null) {
            thumbnailView.layout.showFullscreenLayout();
        }
        if (errorView != null) {
            errorView.layout.showFullscreenError(getContext());
        }
        statusManager.setFullscreen(true);
    }

    public void setPlayerLabel(@Nullable String label) {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        if (label == null) {
            // A null label is ignored, so the existing label stays.
            return;
        }
        contentInfo.label = label;
    }

    @Override
    public void onExitFullscreen() {
        if (contentInfo == null || contentInfo.sdkType != 1) {
            return;
        }
        if (!statusManager.isFullscreen()) {
            return;
        }
        if (playerViewListener != null) {
            playerViewListener.onExitFullscreen(getPlayerViewInfo());
        }
        // Leaving fullscreen always mutes, whatever the global flag says. The listener has already
        // been called with fullscreen still true.
        muteAudio();
        if (mainView != null) {
            mainView.layout.showInlineLayout();
        }
        if (adView != null) {
            adView.layout.showInlineLayout();
        }
        if (thumbnailView != null) {
            thumbnailView.layout.showInlineLayout();
        }
        if (errorView != null) {
            errorView.layout.showInlineError(getContext());
        }
        // The flag is cleared last, after every existing layout has switched to inline.
        statusManager.setFullscreen(false);
    }

    /**
     * プレイヤーの状態変化イベントを受け取る実装クラス
     */
    private class PlayerEventListener implements PlayerStatusListener {

        /**
         * Which of the two streams this instance reports. setupPlayer creates one for MAIN and one
         * for AD.
         */
        @NonNull
        private final StatusManager.PlayerViewType viewType;

        PlayerEventListener(@NonNull StatusManager.PlayerViewType type) {
            viewType = type;
        }

        @Override
        public void onPlayerStatusChanged(Player.Status status) {
            // Buffering from either stream sets the shared status and shows buffering on both
            // layouts.
            if (Player.Status.BUFFERING.equals(status)) {
                statusManager.setPlayerStatus(StatusManager.PlayerStatus.BUFFERING);
                if (mainView != null) {
                    mainView.layout.showBuffering();
                }
                if (adView != null) {
                    adView.layout.showBuffering();
                }
            } else if (Player.Status.PLAYING.equals(status)) {
                // The first PLAYING after a restart from seekEnded applies the stored position and
                // resets it to -1. This event leaves the status and controls unchanged.
                if (pendingSeekPosition != -1) {
                    seekTo(pendingSeekPosition);
                    pendingSeekPosition = -1;
                } else {
                    statusManager.setPlayerStatus(StatusManager.PlayerStatus.PLAYING);
                    if (mainView != null) {
                        mainView.layout.showPlaying(isContentPlaying());
                        // Both layouts show playing, and each view is asked to hide its controls
                        // after a delay of 3000.
                        mainView.scheduleHide(3000);
                    }
                    if (adView != null) {
                        adView.layout.showPlaying(isContentPlaying());
                        adView.scheduleHide(3000);
                    }
                    statusManager.setControlVisible(true);
                    // Only the main stream reports onPlay, so ad playback does not trigger it.
                    if (playerViewListener != null && viewType == StatusManager.
                            PlayerViewType.MAIN) {
                        playerViewListener.onPlay(getPlayerViewInfo());
                    }
                    // Audio focus is requested only when the player is audible.
                    if (player != null && !player.getPlaybackInfo().isMuted()) {
                        AudioFocusHelper audioManager = new AudioFocusHelper(
                                getContext());
                        audioManager.requestAudioFocus();
                    }
                    // A Handler built with no arguments uses the current thread's Looper. The
                    // duration read runs after this callback returns, and a zero duration leaves
                    // the text unchanged.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (player != null && mainView != null) {
                                Player.PlaybackInfo playbackInfo = player.getPlaybackInfo();
                                if (0 == playbackInfo.getDuration()) {
                                    return;
                                }
                                mainView.layout.setDurationText(TimeFormatter.format(playbackInfo.getDuration()));
                            }
                        }
                    });
                }
            } else if (Player.Status.PAUSED.equals(status)) {
                // A pause after completion updates only the controls. The status stays COMPLETED,
                // so playContent returns and resumePlayback rebuilds.
                if (statusManager.isCompleted()) {
                    if (mainView != null) {
                        mainView.layout.showPaused(isContentPlaying());
                    }
                    if (adView != null) {
                        adView.layout.showPaused();
                    }
                    return;
                }
                // Otherwise the status becomes PAUSED with controls visible. onPause is reported
                // for the main stream only.
                statusManager.setPlayerStatus(StatusManager.PlayerStatus.PAUSED);

                statusManager.setControlVisible(true);
                if (mainView != null) {
                    mainView.layout.showPaused(isContentPlaying());
                }
                if (adView != null) {
                    adView.layout.showPaused();
                }

                if (playerViewListener != null && viewType == StatusManager.
                        PlayerViewType.MAIN) {
                    playerViewListener.onPause(getPlayerViewInfo());
                }
            } else if (Player.Status.COMPLETED.equals(status)) {
                // A main completion sets COMPLETED, shows the controls and reports onComplete. An
                // ad completion only shows the ad layout paused and keeps the status.
                if (viewType == StatusManager.PlayerViewType.MAIN) {
                    statusManager.setPlayerStatus(StatusManager.PlayerStatus.COMPLETED);
                    statusManager.setControlVisible(true);
                    if (mainView != null) {
                        mainView.layout.showPaused(isContentPlaying());
                    }
                    if (playerViewListener != null) {
                        PlayerViewInfo playerViewInfo = getPlayerViewInfo();
                        playerViewListener.onComplete(playerViewInfo);
                    }
                } else if (viewType == StatusManager.PlayerViewType.AD) {
                    if (adView != null) {
                        adView.layout.showPaused();
                    }
                }
            } else if (Player.Status.ERROR.equals(status)) {
                // When ContentUtils allows a retry, the same player is paused, reset and started
                // again through playContent.
                if (ContentUtils.shouldRetry(contentInfo)) {
                    stopPlayer();
                    playContent();
                } else {
                    statusManager.setPlayerStatus(StatusManager.PlayerStatus.ERROR);
                    // The error info is built before showErrorState releases the player, so it
                    // still carries the last position.
                    PlayerViewError errorInfo = new PlayerViewError(contentInfo.sdkType, contentInfo.contentId,
                            contentInfo.serviceId, -1, "An error occurred"
                            + " in this content player");
                    if (playerViewListener != null) {
                        playerViewListener.onError(
                                getPlayerViewInfo(), errorInfo);
                    }
                    showErrorState(mainView, adView);
                }
            }
        }
    }
}
