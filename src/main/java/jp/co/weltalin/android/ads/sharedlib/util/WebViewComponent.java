package jp.co.weltalin.android.ads.sharedlib.util;

/**
 * Marks the ad SDK's own WebViews (such as the flyer view), as opposed to other WebViews of the app.
 */
public interface WebViewComponent {
}
