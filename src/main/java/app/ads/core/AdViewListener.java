/*
 * Listener for ad view load, receipt with error info, failure with a reason, and click with a URL.
 */
package app.ads.core;

import ad.sdk.common.AdErrorInfo;
import jp.co.weltalin.android.ads.YJAdView;

public interface AdViewListener
{
    void onAdLoaded(YJAdView adView);

    void onAdReceived(YJAdView adView, AdErrorInfo errorInfo);

    void onAdFailed(YJAdView adView, String reason);

    void onAdClicked(YJAdView adView, String url);
}
