/*
 * Keeps one lazily created instance whose only operation refreshes stored login data and then
 * hands the access-token lookup to the login manager singleton.
 */
package jp.co.weltalin.yconnect;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import auth.storage.DataStorage;

/**
 * 明示的なログイン処理のためのユーティリティクラスです。
 *
 * <p>アプリログインに関連するメソッドを提供します。
 *
 * @deprecated {@link YJLoginManager} を使用してください。
 */
@Deprecated
public class AppLoginExplicit {

    /**
     * シングルトンインスタンスです。
     */
    private static AppLoginExplicit instance;

    /**
     * デフォルトコンストラクタです。
     */
    private AppLoginExplicit() {
    }

    /**
     * シングルトンインスタンスを取得します。
     *
     * @return シングルトンインスタンス
     */
    public static synchronized AppLoginExplicit getInstance() {
        // The method is synchronized, so two threads calling at once cannot each create an
        // instance.
        if (instance == null) {
            instance = new AppLoginExplicit();
        }
        return instance;
    }

    /**
     * アクセストークンを取得します。
     *
     * @param context コンテキスト
     * @return アクセストークン、存在しない場合はnull
     * @deprecated {@link jp.co.weltalin.yconnect.YJLoginManager#getAccessToken(Context)} を使用してください。
     */
    @Deprecated
    @Nullable
    public String getAccessToken(@NonNull Context context) {
        // Storage migration runs on every call, before the lookup, so the read sees storage as
        // migrateStorage leaves it; the manager's init makes the same call once per process.
        DataStorage.getInstance().migrateStorage(context);
        return YJLoginManager.getInstance().getAccessToken(context);
    }
}
