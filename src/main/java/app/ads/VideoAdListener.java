/*
 * Callbacks for a YJVideoAdView: one signals readiness, one delivers a VideoAdInfo.
 */
package app.ads;

import jp.co.weltalin.android.videoads.YJVideoAdView;

public interface VideoAdListener {
	void onAdReady(YJVideoAdView view);
	void onAdInfo(YJVideoAdView view, VideoAdInfo info);
}
