/*
 * A single shared manager that sends playback requests to the ad or the content player and hands
 * sizing, stopping, releasing and events to ContentUtils static helpers. startPlayback checks its
 * arguments, has ContentUtils validate the params, then picks by params.playerType: 0 goes to a
 * new YMLVAdPlayerFactory and 1 starts a new YvpPlayerLauncher. fetchDeviceList answers from a
 * DeviceListCache while the cache is not expired. Otherwise it fetches the list, saves any
 * non-empty result and reports whether the device is allowed. launchPlayer uses the same 0/1 split
 * on a ContentIdentity to open a fullscreen ad or YMLVPlayerActivity.
 */
package jp.co.weltalin.android.ymlv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.devicefilter.DeviceFilter;
import app.devicefilter.DeviceListCache;
import app.devicefilter.DeviceListFetcher;
import app.player.DeviceListCallback;
import app.player.PlayerViewListener;

import jp.co.weltalin.android.ymlv.player.ad.YMLVAdPlayerFactory;
import jp.co.weltalin.android.ymlv.player.content.yvp.YvpPlayerLauncher;

import player.ContentIdentity;
import player.ContentParams;

import player.ContentUtils;

/**
 * コンテンツプレイヤーのサポートクラス
 */
public class YMLVPlayerManager {
    /**
     * シングルトン保持用
     */
    private static YMLVPlayerManager instance = null;
    /**
     * ロード済みの広告再生フラグ
     */
    public boolean adActive = false;
    /**
     * ステージ環境かどうか
     */
    boolean stageMode = false;
    /**
     * Passed to YMLVPlayerActivity.launch by launchPlayer. This class never assigns it, so it
     * stays false unless code in the package sets it.
     */
    boolean inlineMode = false;
    /**
     * コンストラクタ
     */
    YMLVPlayerManager() {
        // シングルトン化のためのコンストラクタ
    }

    /**
     * インスタンスを取得
     *
     * @return YMLVPlayerManager インスタンス
     */
    public static synchronized YMLVPlayerManager getInstance() {
        // The method is static synchronized, so it holds the class lock and concurrent first calls
        // still create only one instance.
        if (instance == null) {
            instance = new YMLVPlayerManager();
        }
        return instance;
    }

    /**
     * プレイヤーの枠表示範囲を設定
     */
    public void setPlayerBounds(boolean full, float aspectRatio, float defaultAspectRatio,
                                int left, int top, int width, int height, View container) {
        ContentUtils.setPlayerBounds(full, aspectRatio, defaultAspectRatio, left, top, width, height, container);
    }

    /**
     * 再生
     *
     * @param context Context
     * @param params パラメーター
     * @param listener リスナー
     * @return 再生開始処理に成功した場合は true, 失敗した場合は false
     */
    public boolean play(Context context, ContentParams params, PlayerViewListener listener) {
        // Same as startPlayback with background playback mode turned off.
        return startPlayback(context, params, listener, false);
    }

    /**
     * 再生ヘルパー
     *
     * @param context Context
     * @param params パラメーター
     * @param listener リスナー
     * @return 再生開始処理に成功した場合は true, 失敗した場合は false
     */
    public boolean startPlayback(Context context, ContentParams params, PlayerViewListener listener, boolean isBackgroundPlaybackMode) {
        // A null argument returns false before validation runs or any player is created.
        if (context == null || params == null || listener == null) return false;

        // Validation runs before the playerType branch, so both player types see the params only
        // after this call.
        ContentUtils.validateParams(params);
        // 0: 広告プレイヤー, 1: コンテンツプレイヤー
        if (params.playerType == 0) {
            // The ad path returns the factory's result: false when the factory rejects the params
            // (empty contentId or null adParams), and true once the ad load has started.
            return createAdPlayerFactory().loadAd(context, params, listener, isBackgroundPlaybackMode);
        } else if (params.playerType == 1) {
            // The content path returns true as soon as play has been called, whatever happens
            // during playback afterwards.
            YvpPlayerLauncher player = createContentPlayer(context);
            player.play(params, listener);
            return true;
        }
        // Any playerType other than 0 or 1 gives false, but validateParams has already run on the
        // params.
        return false;
    }

    /**
     * YMLVAdPlayerFactory を生成
     * @return YMLVAdPlayerFactory
     */
    YMLVAdPlayerFactory createAdPlayerFactory() {
        // A new factory is made for each ad request; none is kept between calls.
        return new YMLVAdPlayerFactory();
    }
    /**
     * YvpPlayerLauncher を生成
     * @return YvpPlayerLauncher
     */
    YvpPlayerLauncher createContentPlayer(@NonNull Context context) {
        // Each call makes a new launcher bound to the given context.
        return new YvpPlayerLauncher(context);
    }

    /**
     * プレイヤーのサイズを変更
     */
    public void resizePlayer(boolean full, float aspectRatio, float defaultAspectRatio,
                             int left, int top, int width, int height, View container) {
        ContentUtils.resizePlayer(full, aspectRatio, defaultAspectRatio, left, top, width, height, container);
    }
    /**
     * プレイヤーを破棄
     */
    public void release() {
        ContentUtils.release();
    }

    /**
     * プレイヤーを停止
     */
    public void stopPlayer() {
        ContentUtils.stopPlayer();
    }
    /**
     * イベントを送信
     *
     * @param event 送信イベント
     * @param value イベント値
     */
    public void sendEvent(int event, String value) {
        ContentUtils.sendEvent(event, value);
    }
    /**
     * 対応機種リストを取得
     *
     * @param context Context
     * @param callback リザルトコールバック
     * @return 取得可否
     */
    public boolean fetchDeviceList(Context context, final DeviceListCallback callback) {
        // Null input returns false without creating a cache or calling the callback.
        if (context == null || callback == null) return false;

        final DeviceListCache cache = new DeviceListCache(context);
        // While the cache is not expired, the callback runs before this method returns. The device
        // counts as supported when DeviceFilter does not block it.
        if (!cache.isCacheExpired()) {
            callback.onResult(!new DeviceFilter(cache.getDeviceList()).isBlocked());
        } else {
            DeviceListFetcher.FetchCallback fetchCallback = new DeviceListFetcher.FetchCallback() {
                @Override
                public void onFetched(boolean isBlocked, String deviceList) {
                    // Only a non-empty list replaces the cached one, so a null or empty response
                    // leaves the cache untouched.
                    if (!TextUtils.isEmpty(deviceList)) {
                        cache.saveDeviceList(deviceList);
                    }
                    // The result is forwarded even when no list was saved.
                    callback.onResult(!isBlocked);
                }
            };
            // On this path the result reaches callback only through onFetched, so the true
            // returned below means the request was made, not that an answer arrived.
            DeviceListFetcher fetcher = new DeviceListFetcher(fetchCallback);
            // stageMode chooses which list URL is fetched, unless the setting video.devicelist.url names one.
            fetcher.fetchDeviceList(System.getProperty("video.devicelist.url", stageMode ? "http://upload.stage.cdn.example/dl/video/DeviceList_Android_v2.json"
                    : "https://cdn.example/dl/video/DeviceList_Android_v2.json"));
        }
        return true;
    }
    /**
     * フルスクリーンでコンテンツプレイヤーを起動
     *
     * @param activity アクティビティ
     * @param identity ID
     * @return 起動可否（成功時true, 失敗時false）
     */
    public boolean launchPlayer(Activity activity, ContentIdentity identity) {
        boolean result = false;
        // result stays false throughout. It is returned for null input, for a playerType other
        // than 0 or 1, and after a caught ActivityNotFoundException.
        if (activity == null || identity == null) return result;

        if (identity.playerType == 0) {
            try {
                // Type 0 opens the fullscreen ad from the content and sub IDs and returns the
                // loader's own result.
                return jp.co.weltalin.android.videoads.VideoAdLoader.startFullscreen(activity, identity.contentId, identity.contentSubId);
            } catch (ActivityNotFoundException e) {
                // A missing activity is logged and control falls through to return false instead
                // of throwing.
                e.printStackTrace();
            }
        } else if (identity.playerType == 1) {
            try {
                // Type 1 passes the manager's inlineMode flag along with the identity.
                return YMLVPlayerActivity.launch(activity, identity, inlineMode);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
