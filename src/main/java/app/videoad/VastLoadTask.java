/*
 * Runs on the worker thread started by requestAd, parsing the VAST XML into the owner's vastData
 * and checking it before any UI work. A parse failure gives error 1104 and an empty click-through
 * URL gives 1106; both go to handleError and then to the callback. An empty video URL only calls
 * reportUnknownError here. On success it copies the companion size, static resource and volume
 * into the entry, then posts ReplayViewTask to the main thread.
 */
package app.videoad;

import android.text.TextUtils;

import app.ads.VideoAdInfo;
import ads.vast.VastUtils;
import ads.log.AdLog;
import ads.log.ThreadUtils;

class VastLoadTask implements Runnable {
    final DirectLpVideoAdView owner;
    final String vastXml;
    final VideoAdController.AdCallback callback;
    final boolean autoStart;

    public VastLoadTask(DirectLpVideoAdView owner, String vastXml, VideoAdController.AdCallback callback, boolean autoStart) {
        this.owner = owner;
        this.vastXml = vastXml;
        this.callback = callback;
        this.autoStart = autoStart;
    }

    @Override
    public void run() {
        owner.vastData = owner.parseVastXml(vastXml);
        if (owner.vastData == null) {
            VideoAdInfo error = owner.createError(1104, "Failed parse VAST XML.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());

            owner.handleError(error);

            if (callback != null) {
                callback.onError(error);
            }
            return;
        }

        // The event listener is set before the click-through check, so it stays on the entry even
        // when 1106 follows.
        owner.viewData.setEventListener(owner.vastData);
        owner.adConfig = VastUtils.getClickThroughUrl(owner.vastData);
        if (TextUtils.isEmpty(owner.adConfig)) {
            VideoAdInfo error = owner.createError(1106, "Landing Page URL is null.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());

            owner.handleError(error);

            if (callback != null) {
                callback.onError(error);
            }
            return;
        }

        owner.requestId = owner.resolveVideoUrl(callback);
        if (TextUtils.isEmpty(owner.requestId)) {
            owner.reportUnknownError();
            return;
        }

        owner.viewData.setDescription(VastUtils.getStaticResourceUrl(owner.vastData));
        owner.videoRatio.setWidth(VastUtils.getCompanionWidth(owner.vastData));
        owner.videoRatio.setHeight(VastUtils.getCompanionHeight(owner.vastData));
        owner.viewData.setAdFormat(owner.videoRatio);
        // A VAST volume of 0 disables the entry, which makes attachAnimationView add the no-sound
        // animation instead of the volume icon.
        owner.viewData.setEnabled(VastUtils.getVolume(owner.vastData) != 0);

        ThreadUtils.postToMain(new ReplayViewTask(this));
    }
}
