/*
 * createAdView returns a sized AdSdkWebView for a "ydn_banner" and null otherwise. The view's
 * WebViewClient is the only path to the listener. Page-finish callbacks collapse into one
 * onAdLoaded per view, and every navigation the HTML attempts is blocked and passed to onAdClicked
 * instead.
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import adview.AdListener;
import ads.log.DensityUtils;
import app.sportsdata.nativead.AdData;
import jp.co.weltalin.android.ads.sharedlib.adcomponent.AdSdkWebView;

/**
 * Builds the view of one ad: a "ydn_banner" is its HTML in an ad WebView of the banner's size (in
 * dp). The listener, when given, hears when the creative has loaded and which link was tapped.
 */
public final class AdViewFactory {
    private AdViewFactory() {
    }

    /**
     * Returns null for a null ad or an ad type other than "ydn_banner".
     */
    public static View createAdView(Context context, AdData data, String adType, boolean opaqueBackground, final AdListener listener) {
        if (data == null || !"ydn_banner".equals(adType)) {
            return null;
        }
        AdSdkWebView webView = new AdSdkWebView(context);
        // A size of 0 or less falls back to MATCH_PARENT for width and WRAP_CONTENT for height, so
        // an unsized banner fills its parent's width.
        int width = data.getWidth() > 0 ? DensityUtils.dpToPixels(context, data.getWidth()) : FrameLayout.LayoutParams.MATCH_PARENT;
        int height = data.getHeight() > 0 ? DensityUtils.dpToPixels(context, data.getHeight()) : FrameLayout.LayoutParams.WRAP_CONTENT;
        webView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        if (!opaqueBackground) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        webView.setWebViewClient(new WebViewClient() {
            // Per-view flag, because onPageFinished can run more than once for one WebView. It
            // stays false while there is no listener.
            private boolean loaded = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!loaded && listener != null) {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tapped link leaves the banner; the listener decides where it opens.
                if (listener != null) {
                    listener.onAdClicked(url);
                }
                // Returning true means the WebView never follows the link itself, even with no
                // listener, so the banner page stays in place.
                return true;
            }
        });
        webView.loadDataWithBaseURL(null, data.getAdHtml() == null ? "" : data.getAdHtml(), "text/html", "UTF-8", null);
        return webView;
    }
}
