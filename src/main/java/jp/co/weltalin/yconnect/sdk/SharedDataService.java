/*
 * Exposes the ISharedDataService binder so other apps can read, write and clear tokens and a user
 * id kept in DataStorage. Each call first maps the binder caller's uid to a package name and asks
 * PackageNames whether that package is allowed. A refused caller gets a silent no-op or a null
 * result, not an exception. saveSharedData stores only non-empty fields, and loadSharedData reads
 * the same storage slots back into the same SharedData positions.
 */
package jp.co.weltalin.yconnect.sdk;

import net.calnovan.AppLogger;
import sharedata.PackageNames;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import auth.storage.DataStorage;

import com.google.gson.Gson;

import jp.co.weltalin.yconnect.data.storage.FidoLogList;

/**
 * 他のアプリとリフレッシュトークン、ユーザーID・アクセストークンを共有するためのServiceクラスです。
 */
public class SharedDataService extends Service {
    private static final String TAG = SharedDataService.class.getSimpleName();

    private ISharedDataService.Stub stub = new ISharedDataService.Stub() {
        private boolean isCallerAllowed() {
            boolean isAllowedPackage;
            // getCallingUid only identifies the client while an incoming binder call is being
            // handled, so this must run inside the stub methods on the binder thread.
            int callingUid = Binder.getCallingUid();

            AppLogger.debug(TAG, "calling uid: " + callingUid);
            String[] processNames = getPackageManager().getPackagesForUid(callingUid);

            if (processNames == null || processNames.length == 0) {
                AppLogger.error(TAG, "Failed to get packageName from calling uid.");
                return false;
            }

            // Several packages can share one uid; only the first name returned is checked.
            String processName = processNames[0];
            AppLogger.debug(TAG, "calling processName:" + processName);
            Context context = getApplicationContext();
            isAllowedPackage = PackageNames.isAllowedPackage(context, processName);

            return isAllowedPackage;
        }

        @Override
        public void saveSharedData(SharedData sharedData) {
            if (!isCallerAllowed()) {
                return;
            }

            // RefreshTokenをDataStorageに保存
            DataStorage ds = DataStorage.getInstance();
            Context context = getApplicationContext();
            // Empty or null fields are skipped, so a partial SharedData does not blank out values
            // already stored.
            if (!TextUtils.isEmpty(sharedData.getRefreshToken())) {
                ds.saveV1SharedIdToken(context, sharedData.getRefreshToken());
            }
            // UserIdをDataStorageに保存
            if (!TextUtils.isEmpty(sharedData.getUserId())) {
                ds.saveSnonce(context, sharedData.getUserId());
            }

            if(!TextUtils.isEmpty(sharedData.getAccessToken())) {
                ds.saveV2SharedIdToken(context, sharedData.getAccessToken());
            }
            if(!TextUtils.isEmpty(sharedData.getFidoLogJson())) {
                // The fidoLogJson string is parsed with Gson into a FidoLogList before it is
                // stored.
                ds.saveFidoLogList(context, new Gson().fromJson(sharedData.getFidoLogJson(), FidoLogList.class));
            }
        }

        @Override
        public SharedData loadSharedData() {
            if (!isCallerAllowed()) {
                return null;
            }
            // 共有するデータをDataStorageから取り出す
            DataStorage ds = DataStorage.getInstance();
            Context context = getApplicationContext();
            // The slots line up with save: the V1 token fills refreshToken, the snonce fills
            // userId and the V2 token fills accessToken.
            String refreshTokenV1 = ds.getV1SharedIdToken(context);
            String idToken = ds.getSnonce(context);
            String refreshToken = ds.getV2SharedIdToken(context);
            // A missing log list becomes an empty string rather than null; otherwise the list's
            // toString supplies the text.
            String fidoLogJson = ds.getFidoLogList(context)==null?"":ds.getFidoLogList(context).toString();

            // With no stored user id the whole result is null, even if tokens are stored.
            if (TextUtils.isEmpty(idToken)) {
                return null;
            }
            return new SharedData(refreshTokenV1, idToken, refreshToken, fidoLogJson);
        }

        @Override
        public void clearSharedData() {
            if (!isCallerAllowed()) {
                return;
            }
            DataStorage ds = DataStorage.getInstance();
            // Only the V1 token and the snonce are removed. The V2 token and the log list stay in
            // DataStorage.
            ds.deleteV1SharedIdToken(getApplicationContext());
            ds.deleteSnonce(getApplicationContext());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bound client gets this one stub, and access is checked per call rather than at
        // bind time.
        return stub;
    }
}
