package jp.co.weltalin.android.ads;

import android.content.Context;

import app.ads.core.AdViewListener;
import ads.omsdk.FriendlyObstruction;
import jp.co.weltalin.android.ads.base.a_2;

/**
 * Every override forwards straight to a_2 with the same arguments and adds no behaviour of its
 * own.
 */
public class YJAdView extends a_2 {

    /**
     * placementId is handed unchanged to the a_2 constructor.
     */
    public YJAdView(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void f(String key, String value) {
        super.f(key, value);
    }

    @Override
    public void g() {
        super.g();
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
     * Deprecated together with setTargetEntryPoint; both still forward to a_2 unchanged.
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

    @Override
    public boolean i() {
        return super.i();
    }

    @Override
    public void l() {
        super.l();
    }

    @Override
    public boolean n() {
        return super.n();
    }

    /**
     * Called with no arguments, Java passes an empty array rather than null, and that same array
     * goes to super.
     */
    @Override
    public boolean r(FriendlyObstruction... obstructions) {
        return super.r(obstructions);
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
     * Deprecated, but the insets still reach a_2 in left, top, right, bottom order.
     */
    @Override
    @Deprecated
    public void setWindowEdgeInsets(int left, int top, int right, int bottom) {
        super.setWindowEdgeInsets(left, top, right, bottom);
    }

    @Override
    public void setYJAdBannerListener(AdViewListener listener) {
        super.setYJAdBannerListener(listener);
    }
}
