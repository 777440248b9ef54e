/*
 * Subclasses NativeAdClient, and each override only calls the parent method with the same
 * arguments, so the behavior is the parent's. The one addition is that nextAd is declared
 * synchronized here.
 */
package app.ads.core;

import android.content.Context;

import adclient.NativeAdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import app.sportsdata.nativead.NativeAdData;

public class AdIdTracker extends NativeAdClient
{
    public AdIdTracker(Context context, String adUnitId)
    {
        super(context, adUnitId);
    }

    @Override
    public void addCustomParam(String paramKey, String paramValue)
    {
        super.addCustomParam(paramKey, paramValue);
    }

    @Override
    public void clearAccessToken()
    {
        super.clearAccessToken();
    }

    @Override
    public void clearAds()
    {
        super.clearAds();
    }

    @Override
    public String getAdUnitId()
    {
        return super.getAdUnitId();
    }

    @Override
    public boolean hasNextAd()
    {
        return super.hasNextAd();
    }

    @Override
    public void loadAd()
    {
        super.loadAd();
    }

    @Override
    public void requestAd(AdvertisingIdClient.Info adIdInfo)
    {
        super.requestAd(adIdInfo);
    }

    /**
     * The synchronized modifier locks this tracker instance, and the other overrides here take no
     * lock of their own.
     */
    @Override
    public synchronized NativeAdData nextAd()
    {
        return super.nextAd();
    }

    @Override
    public void setAccessToken(String accessToken)
    {
        super.setAccessToken(accessToken);
    }

    /**
     * Accepts the AdCallback interface from this package and hands it to the parent unchanged.
     */
    @Override
    public void setListener(AdCallback callback)
    {
        super.setListener(callback);
    }
}
