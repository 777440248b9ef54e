/*
 * Wraps a loaded ad view as a YMLVPlayerView so that player controls and state queries act on the
 * ad. Most methods do nothing, or return false or a default, until the inherited info is set and
 * setAdPlayerView has supplied adView. setOnPlayerViewListener stores the caller's
 * PlaybackListener and registers an adapter on the ad view. The adapter turns ad callbacks into
 * listener calls, each with a fresh PlayerViewInfo snapshot. release2 stops the ad and clears the
 * listener, after which the adapter ignores every callback except onFullscreen.
 */
package jp.co.weltalin.android.ymlv.player.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdEventListener;
import app.ads.VideoAdInfo;
import app.player.PlaybackListener;

import jp.co.weltalin.android.videoads.YJVideoAdView;
import jp.co.weltalin.android.ymlv.YMLVPlayerManager;
import jp.co.weltalin.android.ymlv.YMLVPlayerView;

import player.AdPlaybackInfo;
import player.ContentParams;
import player.PlayerViewInfo;

/**
 * 広告プレイヤー Viewクラス
 *
 */
@SuppressLint("ViewConstructor")
public class YMLVAdPlayerView extends YMLVPlayerView {
    /**
     * 広告プレイヤー
     */
    YJVideoAdView adView = null;
    /**
     * プレイヤーリスナー
     */
    PlaybackListener listener = null;

    /**
     * コンストラクタ
     *
     * @param context Context
     * @param params コンテントパラメーター
     */
    public YMLVAdPlayerView(@NonNull Context context, @NonNull ContentParams params) {
        super(context, params);
    }

    @Override
    public void layout(float aspectRatio, float defaultAspectRatio,
                       int left, int top, int width, int height) {
        if (info == null) return;
        if (adView != null) {
            adView.setLayout(aspectRatio, defaultAspectRatio, left, top, width, height);
        }
    }

    @Override
    public boolean isReady() {
        if (info == null) return false;
        // Ready only when an ad view has been set and it reports its player as active.
        return adView != null && adView.isPlayerActive();
    }

    @Override
    public boolean setVolume(float volume) {
        return isVisibleWithin(volume, 0, 0, 0, 0);
    }

    @Override
    public void stop() {
        if (info == null) return;
        if (adView != null) {
            // stop pauses rather than stops, so play can later resume the same ad.
            adView.pause();
        }
    }

    @Override
    public void play() {
        if (info == null) return;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void release2() {
        if (info == null) return;
        if (adView != null) {
            // Unlike stop, this ends the ad and clears listener, so ad callbacks after this point
            // reach no one.
            adView.stop();
        }
        listener = null;
    }

    @Nullable
    @Override
    public AspectRatio getAspectRatio() {
        // No aspect ratio is reported, whatever the state.
        return null;
    }

    @NonNull
    @Override
    public PlayerViewInfo getPlayerViewInfo() {
        // Without an ad view or info, the default data is returned, which keeps the @NonNull
        // contract.
        if (adView == null || info == null) return getDefaultPlayerViewInfoData();

        final boolean isMuted = adView.isStopped();
        final int position = adView.getPosition();
        final int duration = adView.getDuration();
        final boolean isEnded = adView.isEnded();
        // Example: fullscreen and paused gives isActive true and isFullScreen true. Playing inline
        // gives isActive true and isFullScreen false.
        final boolean isActive = adView.isFullscreen() || adView.isPlaying();
        // When active, fullscreen is the inverse of adView.isPlaying(). Otherwise portrait orientation
        // counts as fullscreen.
        final boolean isFullScreen = isActive ? !adView.isPlaying() : getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // IDs and customData come from info. The other fields are read live from the ad view on
        // every call.
        return new PlayerViewInfo(info.playerType, info.contentId, info.contentSubId, position, duration, isMuted, isEnded, isActive, isFullScreen, info.customData);
    }

    /**
     * This adapter forwards each callback with fresh PlayerViewInfo. Every method except onFullscreen drops
     * the event while listener is null.
     */
    AdEventListener getYJVideoAdViewListener() {
        // A new adapter is built on each call. It reads listener and info when a callback fires,
        // not when it is created.
        return new AdEventListener() {
            @Override
            public void onFirstQuartile() {
                if (listener == null) return;
                listener.onReset();
            }

            @Override
            public void onSkip() {
                if (listener == null) return;
                listener.onRetry(getPlayerViewInfo());
            }

            @Override
            public void onMidPoint() {
                if (listener == null) return;
                listener.onMuteChanged(getPlayerViewInfo());
            }

            @Override
            public void onComplete() {
                if (listener == null) return;
                listener.onVolumeChanged(getPlayerViewInfo());
            }

            @Override
            public void onStart(String s) {
                if (listener == null) return;
                listener.onMetaUpdate(getPlayerViewInfo(), s);
            }

            @Override
            public void onCancel() {
                if (listener == null) return;
                listener.onFullscreenExit(getPlayerViewInfo());
            }

            @Override
            public void onPause() {
                if (listener == null) return;
                listener.onBuffering(getPlayerViewInfo());
            }

            @Override
            public void onLoad() {
                if (listener == null) return;
                listener.onEnd(getPlayerViewInfo());
            }

            @Override
            public void onThirdQuartile() {
                if (listener == null) return;
                listener.onPlay(getPlayerViewInfo());
            }

            @Override
            public void onResume() {
                if (listener == null) return;
                listener.onPause(getPlayerViewInfo());
            }

            @Override
            public void onFullscreen(boolean isAvailable) {
                // Writes the shared manager's adActive flag with no listener check, so this still
                // happens after release2.
                YMLVPlayerManager.getInstance().adActive = isAvailable;
            }

            @Override
            public void onErrorWithVideoAdInfo(VideoAdInfo adInfo) {
                // Needs info as well as listener, because the AdPlaybackInfo is built from info's
                // IDs plus the failing ad's type and name.
                if (listener == null || info == null) return;
                final AdPlaybackInfo adPlaybackInfo = new AdPlaybackInfo(
                        info.playerType, info.contentId, info.contentSubId,
                        adInfo.getType(),
                        adInfo.getName()
                );
                listener.onPlaylistAdvance(getPlayerViewInfo(), adPlaybackInfo);
            }

            @Override
            public void onError() {
                if (listener == null) return;
                listener.onSkip(getPlayerViewInfo());
            }
        };
    }
    @Override
    public void reset() {
        if (info == null) return;
        if (adView != null) {
            // The ad view is destroyed, but adView and the child view stay in place, so a later
            // setAdPlayerView call is still ignored.
            adView.destroy();
        }
    }

    public boolean isVisibleWithin(float ratio, int left, int top, int width, int height) {
        // Returns false before info or an ad view exist, whatever the ratio.
        if (info == null) return false;
        // Passes when adView.computeSize(...) is at least ratio. For example, 0.5 passes against a ratio of
        // 0.5, and 0.49 fails.
        return adView != null && Float.compare(adView.computeSize(left, top, width, height), ratio) >= 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The superclass detach always runs first, even when info is null.
        super.onDetachedFromWindow();
        if (info == null) return;
        // Calls the same adView.resume() as play(), but only after a child view has been added.
        if (adView != null && getChildCount() > 0) {
            adView.resume();
        }
    }

    /**
     * 広告プレイヤーをセットします。
     * @param videoAdView 広告プレイヤー
     */
    public void setAdPlayerView(@NonNull final YJVideoAdView videoAdView) {
        // Only the first ad view is taken. Any later call, once a child exists, leaves adView
        // unchanged.
        if (getChildCount() > 0) return;

        adView = videoAdView;
        adView.setTag(0);
        addView(adView);
    }

    @Override
    public void setOnPlayerViewListener(@Nullable final PlaybackListener l) {
        if (info == null) return;
        // Called before info or an ad view exist, the new listener is discarded and no adapter is
        // registered.
        if (adView == null) return;

        listener = l;
        // A new adapter is registered on each call, and callbacks reach the listener set most
        // recently.
        adView.setListener(getYJVideoAdViewListener());
    }
}
