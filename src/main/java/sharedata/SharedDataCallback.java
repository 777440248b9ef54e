/*
 * Callback that receives the result of a shared-data fetch from other apps.
 */
package sharedata;

import jp.co.weltalin.yconnect.sdk.SharedData;

/**
 * 他アプリから共有データを取得したあとのコールバック。
 */
public interface SharedDataCallback {
    /**
     * The fetcher passes null when no data was found or the wait timed out.
     */
    void onResult(SharedData data);
}
