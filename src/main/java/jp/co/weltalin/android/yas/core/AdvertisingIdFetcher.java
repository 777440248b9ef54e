/*
 * Fetches the Google Play advertising ID and the limit-ad-tracking flag into the small AdInfo
 * holder, and always returns a non-null AdInfo. fetchAdInfo refuses to run on the main looper's
 * thread. It logs failures from AdvertisingIdClient instead of throwing them. So whenever the
 * lookup is skipped or fails, callers get an AdInfo whose adId is null and whose limitAdTracking
 * is false.
 */
package jp.co.weltalin.android.yas.core;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;

/**
 * 広告IDとLAT判定を取得する
 *
 */
class AdvertisingIdFetcher {

    /**
     * 広告ID、LAT判定情報保持用クラス
     *
     */
    static class AdInfo {

        /**
         * 広告ID
         */
        private String adId = null;

        /**
         * LAT判定
         */
        private boolean limitAdTracking = false;

        /**
         * 広告IDを取得する
         *
         * @return 広告ID
         */
        String getAdId() {
            return adId;
        }

        /**
         * 広告IDをセットする
         *
         * @param adId 広告ID
         */
        void setAdId(String adId) {
            this.adId = adId;
        }

        /**
         * LAT判定をセットする
         * @param limitAdTracking LAT判定
         */
        void setLimitAdTracking(boolean limitAdTracking) {
            this.limitAdTracking = limitAdTracking;
        }

        /**
         * LAT判定を取得する
         *
         * @return LAT判定
         */
        boolean isLimitAdTracking() {
            return limitAdTracking;
        }
    }

    /**
     * 広告IDとLAT判定を取得する
     *
     * @param context アプリケーションコンテキスト
     * @return 広告ID、LAT判定保持クラス
     */
    static AdInfo fetchAdInfo(@NonNull Context context) {

        // Created first so that every return path, including the early one, hands back an object
        // holding the defaults: a null ID and a false flag.
        AdInfo adInfo = new AdInfo();

        // メインスレッドからは広告IDを取得しない
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.warn("広告IDの取得に失敗しました。広告ID取得メソッドはメインスレッドからは呼べません。");
            // Returns before the blocking Play services call, since
            // AdvertisingIdClient.getAdvertisingIdInfo may not be called on the main thread.
            return adInfo;
        }

        AdvertisingIdClient.Info gadvertisingInfo = null;
        String errorDetail = "";
        try {
            gadvertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            errorDetail = "広告IDの取得に失敗しました。バージョンが古い可能性があります。";
            Logger.warn(errorDetail);
            Logger.error(e);
        } catch (GooglePlayServicesNotAvailableException e) {
            errorDetail = "広告IDの取得に失敗しました。必要なライブラリが存在しない可能性があります。";
            Logger.warn(errorDetail);
            Logger.error(e);
        } catch (Throwable t) {
            // Catching Throwable also covers errors and runtime exceptions, such as a Play
            // services class missing at runtime, so nothing escapes this method.
            errorDetail = "広告IDの取得に失敗しました。不明なエラーです。";
            Logger.warn(errorDetail);
            Logger.error(t);
        }

        // Every catch branch leaves gadvertisingInfo null, so only a successful call overwrites
        // the defaults.
        if (gadvertisingInfo != null) {
            adInfo.setAdId(gadvertisingInfo.getId());
            adInfo.setLimitAdTracking(gadvertisingInfo.isLimitAdTrackingEnabled());
        }

        return adInfo;
    }

}
