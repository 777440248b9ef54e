/*
 * Keeps the fetched device-list JSON and the time it was saved in private shared preferences, and
 * reports when that copy must be fetched again.
 */
package app.devicefilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 配信停止システムのため、JSONの保存
 *
 * 配信停止対象端末リストの保存のみを行う
 *  取得したリストの適用は考慮せず
 *
 */
public class DeviceListCache {

    public DeviceListCache(Context context) {

        preferences = context.getSharedPreferences("jp.co.weltalin.android.ymlv.devicedecision.DeviceListPreference", Context.MODE_PRIVATE);
    }

    /**
     * Preferenceからデータの取得
     *
     */
    public String getDeviceList() {
        return preferences.getString("DeviceList", "");
    }

    /**
     * キャッシュが空または期限切れかどうか
     * @return 再取得が必要な場合 true
     */
    public boolean isCacheExpired() {
        String deviceList = preferences.getString("DeviceList", "");
        long cacheTime = preferences.getLong("CacheTime", 0);

        // 半日(12時間)更新するようにする
        if (TextUtils.isEmpty(deviceList) || (cacheTime + (60*60*12*1000)) < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Preferenceに書き込み
     */
    public void saveDeviceList(String deviceListJson) {
        SharedPreferences.Editor e = preferences.edit();
        e.putString("DeviceList", deviceListJson);
        // JSON and timestamp go through one editor and one apply, so the age always belongs to the
        // stored list.
        e.putLong("CacheTime", System.currentTimeMillis());
        e.apply();
    }

    SharedPreferences preferences = null;
}
