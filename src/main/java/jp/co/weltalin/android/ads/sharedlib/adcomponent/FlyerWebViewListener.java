/*
 * Callback invoked after a flyer WebView finishes drawing each frame.
 */
package jp.co.weltalin.android.ads.sharedlib.adcomponent;

/**
 * Hears each frame that a FlyerWebView has drawn.
 */
public interface FlyerWebViewListener {
    void onWebViewDraw();
}
