/*
 * Public banner ad view type over AdBaseView that re-exposes its configuration (ad unit, bucket,
 * access token, custom parameters, endpoints, insets, debug and background flags) together with
 * loading, listener and viewability-measurement calls. All state is held by AdBaseView; this class
 * only fixes the public surface that callers see.
 */
package jp.co.weltalin.android.ads;

import android.content.Context;

import app.ads.core.AdViewListener;
import ads.omsdk.FriendlyObstruction;
import jp.co.weltalin.android.ads.base.AdBaseView;

/**
 * Every override forwards straight to AdBaseView with the same arguments and adds no behaviour of its
 * own.
 */
public class YJAdView extends AdBaseView {

    /**
     * placementId is handed unchanged to the AdBaseView constructor.
     */
    public YJAdView(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void putCustomParameter(String key, String value) {
        // Key and value reach AdBaseView as given; any checking or storage of custom parameters
        // happens there.
        super.putCustomParameter(key, value);
    }

    @Override
    public void clearView() {
        super.clearView();
    }

    @Override
    public String getAccessToken() {
        return super.getAccessToken();
    }

    @Override
    public String getAdUnitId() {
        return super.getAdUnitId();
    }

    @Override
    public String getBucketId() {
        return super.getBucketId();
    }

    @Override
    public boolean getNeedWebViewResumeTimers() {
        return super.getNeedWebViewResumeTimers();
    }

    @Override
    public String getTargetEndPoint() {
        return super.getTargetEndPoint();
    }

    /**
     * Deprecated together with setTargetEntryPoint; both still forward to AdBaseView unchanged.
     */
    @Override
    @Deprecated
    public String getTargetEntryPoint() {
        return super.getTargetEntryPoint();
    }

    @Override
    public AdViewListener getYJAdBannerListener() {
        return super.getYJAdBannerListener();
    }

    /**
     * This method, pauseMeasurement and startMeasurement return the boolean from AdBaseView
     * unaltered.
     */
    @Override
    public boolean finishMeasurement() {
        return super.finishMeasurement();
    }

    @Override
    public void loadAd() {
        super.loadAd();
    }

    @Override
    public boolean pauseMeasurement() {
        return super.pauseMeasurement();
    }

    @Override
    public boolean startMeasurement(FriendlyObstruction... obstructions) {
        // The varargs obstructions are passed as one array, so a call with no arguments reaches
        // the base class as a zero-length array.
        return super.startMeasurement(obstructions);
    }

    @Override
    public void setAccessToken(String accessToken) {
        super.setAccessToken(accessToken);
    }

    @Override
    public void setAdUnitId(String adUnitId) {
        super.setAdUnitId(adUnitId);
    }

    @Override
    public void setBucketId(String bucketId) {
        super.setBucketId(bucketId);
    }

    @Override
    public void setDebug(boolean debug) {
        super.setDebug(debug);
    }

    @Override
    public void setNeedWebViewResumeTimers(boolean needResumeTimers) {
        super.setNeedWebViewResumeTimers(needResumeTimers);
    }

    @Override
    public void setOpaqueBackground(boolean opaque) {
        super.setOpaqueBackground(opaque);
    }

    @Override
    public void setTargetEndPoint(String endPoint) {
        super.setTargetEndPoint(endPoint);
    }

    @Override
    @Deprecated
    public void setTargetEntryPoint(String entryPoint) {
        super.setTargetEntryPoint(entryPoint);
    }

    /**
     * Deprecated, but the insets still reach AdBaseView in left, top, right, bottom order.
     */
    @Override
    @Deprecated
    public void setWindowEdgeInsets(int left, int top, int right, int bottom) {
        super.setWindowEdgeInsets(left, top, right, bottom);
    }

    /**
     * The listener reference is held only by AdBaseView; this class has no field for it.
     */
    @Override
    public void setYJAdBannerListener(AdViewListener listener) {
        super.setYJAdBannerListener(listener);
    }
}
