/*
 * Builds the request header map that carries an equipment ID, and returns an empty map when no
 * source yields a non-empty value. buildHeaders tries the sources in a fixed order:
 * CustomLogEICookieManager's getEICookie, then CustomLogPvRequest's getEICookie, then a bcookie
 * from YSSensPvRequest loaded by class name. Each source is reached by reflection and constructed
 * with the Context. Any Throwable is caught and logged at debug level, so a missing class or a
 * failing call just gives null and the next source is tried.
 */
package jp.co.weltalin.android.yas.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import jp.co.weltalin.android.customlog.CustomLogEICookieManager;
import jp.co.weltalin.android.customlog.CustomLogPvRequest;

/**
 * 機器IDヘッダを生成する
 *
 */
class EquipmentIdResolver {

    /**
     * リクエストヘッダを生成する
     *
     * @param context アプリケーションコンテキスト
     * @return 生成したリクエストヘッダ
     */
    @NonNull
    static Map<String, String> buildHeaders(@NonNull Context context) {
        // Returned even when empty, so callers never need a null check.
        Map<String, String> headers = new HashMap<String, String>();
        // EquipmentIdが取得できない場合はbcookieを使う
        String equipmentId = getEquipmentId(context);
        if (TextUtils.isEmpty(equipmentId)) {
            equipmentId = getBcookieFromYsSens(context);
        }
        // Null and the empty string both count as absent, so the header is never sent with an
        // empty value.
        if (!TextUtils.isEmpty(equipmentId)) {
            headers.put("x-z-equipmentid", equipmentId);
        }
        return headers;
    }
    /*
     *
     * 以下リフレクションメソッド群
     *
     */

    /**
     * CustomLogEICookieManager、CustomLogPvRequestの順にEquipmentIdを取得する
     *
     * @param context application Context
     * @return equipmentIdヘッダ生成用EquipmentId
     */
    @Nullable
    @VisibleForTesting
    public static String getEquipmentId(@NonNull Context context) {
        // An empty string from the manager falls through to the PvRequest source, just as null
        // does.
        String equipmentId = getEiCookieFromManager(context);
        if (TextUtils.isEmpty(equipmentId)) {
            equipmentId = getEiCookieFromPvRequest(context);
        }

        return equipmentId;
    }

    /**
     * YssensPvRequestクラスからbcookieを取得する
     *
     * @param context application Context
     * @return equipmentIdヘッダ生成用bcookie
     */
    @Nullable
    @VisibleForTesting
    public static String getBcookieFromYsSens(@NonNull Context context) {
        String equipmentid = null;
        try {
            // Looked up by name, so when the class is absent, ClassNotFoundException is thrown and
            // caught below and the method returns null.
            Class<?> pvRequestClass = Class.forName("jp.co.weltalin.android.yssens.YSSensPvRequest");
            Object pvRequest = pvRequestClass.getConstructor(Context.class).newInstance(context);
            Method m = pvRequestClass.getDeclaredMethod("getBcookie");
            // If getBcookie returns something other than a String, the cast throws
            // ClassCastException, which is also caught and gives null.
            equipmentid = (String) m.invoke(pvRequest);
        } catch (Throwable t) {
            Logger.debug("YSSensPvRequestクラスが見つかりません。");
        }
        return equipmentid;
    }

    /**
     * CustomLogEICookieManagerクラスからEquipmentIdを取得する
     *
     * @param context application Context
     * @return equipmentIdヘッダ生成用EquipmentId
     */
    @Nullable
    @VisibleForTesting
    public static String getEiCookieFromManager(@NonNull Context context) {
        String equipmentid = null;
        try {
            // The class is referenced directly, so if it is missing at runtime,
            // NoClassDefFoundError is thrown; as a Throwable, the catch below still handles it.
            Object manager = CustomLogEICookieManager.class.getConstructor(Context.class)
                    .newInstance(context);
            Method m = CustomLogEICookieManager.class.getDeclaredMethod("getEICookie");
            equipmentid = (String) m.invoke(manager);
        } catch (Throwable t) {
            Logger.debug("CustomLogEICookieManagerクラスが見つかりません。");
        }
        return equipmentid;
    }

    /**
     * CustomLogPvRequestクラスからEquipmentIDを取得する
     *
     * @param context application Context
     * @return equipmentIdヘッダ生成用EquipmentId
     */
    @Nullable
    @VisibleForTesting
    public static String getEiCookieFromPvRequest(@NonNull Context context) {
        String equipmentid = null;
        try {
            Object manager = CustomLogPvRequest.class.getConstructor(Context.class)
                    .newInstance(context);
            Method m = CustomLogPvRequest.class.getDeclaredMethod("getEICookie");
            equipmentid = (String) m.invoke(manager);
        } catch (Throwable t) {
            Logger.debug("CustomLogPvRequestクラスが見つかりません。");
        }
        return equipmentid;
    }

}
