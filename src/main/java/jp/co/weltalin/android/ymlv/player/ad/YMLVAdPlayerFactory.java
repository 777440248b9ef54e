/*
 * Starts an ad load for a content request and wires the loaded ad into a YMLVAdPlayerView. loadAd
 * returns false when the context, params, listener, contentId or adParams is missing. Otherwise it
 * creates the view, gives VideoAdLoader a listener and returns true at once. When the ad is ready
 * or sends its info, the callback puts the ad view inside the player view, attaches it through
 * ContentUtils and tells the caller's listener. The info callback also passes an AdPlaybackInfo
 * built from params plus the ad's type and name.
 */
package jp.co.weltalin.android.ymlv.player.ad;

import android.content.Context;
import android.text.TextUtils;

import app.ads.VideoAdListener;
import app.ads.VideoAdInfo;

import app.player.PlayerViewListener;

import jp.co.weltalin.android.videoads.YJVideoAdView;

import player.AdPlaybackInfo;
import player.ContentParams;

import player.ContentUtils;

/**
 * 広告プレイヤー Factoryクラス
 *
 */
public class YMLVAdPlayerFactory {

    public boolean loadAd(Context context, final ContentParams params, final PlayerViewListener listener, boolean isBackgroundPlaybackMode) {
        if (context == null || params == null || listener == null || TextUtils.isEmpty(params.contentId) || params.adParams == null) {
            return false;
        }

        final YMLVAdPlayerView playerView = new YMLVAdPlayerView(context, params);

        final VideoAdListener adListener = new VideoAdListener() {

            @Override
            public void onAdReady(YJVideoAdView videoAdView) {
                playerView.setAdPlayerView(videoAdView);
                ContentUtils.attachPlayerView(params, playerView);
                listener.onPlayerReady(playerView);
            }

            @Override
            public void onAdInfo(YJVideoAdView videoAdView, VideoAdInfo videoAdInfo) {
                // Both callbacks set the ad view, but setAdPlayerView ignores it once a child
                // exists, so the ad view is added only once.
                playerView.setAdPlayerView(videoAdView);
                ContentUtils.attachPlayerView(params, playerView);

                AdPlaybackInfo adPlaybackInfo = new AdPlaybackInfo(
                        params.playerType, params.contentId, params.contentSubId,
                        videoAdInfo.getType(),
                        videoAdInfo.getName()
                );
                listener.onPlayerEvent(playerView, adPlaybackInfo);
            }
        };

        jp.co.weltalin.android.videoads.VideoAdLoader.load(context, params.contentId, params.contentSubId, params.adParams, false, adListener, isBackgroundPlaybackMode);
        return true;
    }
}
