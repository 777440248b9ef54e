/*
 * Flyer WebView that keeps the dynamic-height measuring of its parent class and tells an optional
 * listener about each draw pass, after the normal drawing has finished.
 */
package jp.co.weltalin.android.ads.sharedlib.adcomponent;

import android.graphics.Canvas;

import jp.co.weltalin.android.ads.sharedlib.util.WebViewComponent;

/**
 * Flyer専用WebView。
 */
public class FlyerWebView extends DynamicHeightAdSdkWebView implements WebViewComponent {
    /**
     * 描画を通知するリスナ。
     */
    private FlyerWebViewListener listener;

    /**
     * onDrawの呼び出しを通知する。
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no listener set, drawing goes ahead without any notification.
        if (listener != null) {
            listener.onWebViewDraw();
        }
    }

    /**
     * リスナをセットする。
     *
     * @param listener リスナ
     */
    public void setWebViewListener(FlyerWebViewListener listener) {
        // Only one listener is held, so a new one replaces the old one, and null stops
        // notifications.
        this.listener = listener;
    }
}
