/*
 * Builds string maps of usage-log parameters and hands login start and finish events to the
 * LoginEventReporter that YJLoginManager returns. The two createUltParameter overloads build on
 * each other: the longer one adds conttype and ver on top of pagetype, status and sdk_ver. The log
 * methods add login_type_detail and, for finish, an optional message before calling send. When no
 * reporter is set, the event is dropped without error.
 */
package jp.co.weltalin.yconnect.core.ult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import app.login.ui.LoginEventReporter;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * Builds the page parameters of the login SDK's usage log and sends its login start and finish
 * events through the SDK's event reporter.
 */
public final class YConnectUlt {

    private YConnectUlt() {
    }

    /** Page parameters: the page type and whether a user is logged in. */
    @NonNull
    public static HashMap<String, String> createUltParameter(@NonNull String pageType, boolean isLogin) {
        // Each call builds a new map, so callers can add keys such as login_type_detail without
        // affecting any other map.
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", pageType);
        params.put("status", isLogin ? "login" : "logout");
        params.put("sdk_ver", YJLoginManager.getVersion());
        return params;
    }

    /** Page parameters with the content type and the page version. */
    @NonNull
    public static HashMap<String, String> createUltParameter(@NonNull String pageType, boolean isLogin,
                                                             @NonNull String contentType,
                                                             @NonNull String version) {
        HashMap<String, String> params = createUltParameter(pageType, isLogin);
        params.put("conttype", contentType);
        params.put("ver", version);
        return params;
    }

    public static void logLoginStart(boolean isLogin, @NonNull SSOLoginTypeDetail loginType) {
        HashMap<String, String> params = createUltParameter("login", isLogin);
        params.put("login_type_detail", loginType.getValue());
        send("login_start", params);
    }

    public static void logLoginFinish(boolean isLogin, @NonNull SSOLoginTypeDetail loginType,
                                      @Nullable String message) {
        HashMap<String, String> params = createUltParameter("login", isLogin);
        params.put("login_type_detail", loginType.getValue());
        if (message != null) {
            // A null message leaves the key out rather than sending an empty value.
            params.put("message", message);
        }
        send("login_finish", params);
    }

    private static void send(String eventName, HashMap<String, String> params) {
        LoginEventReporter notification = YJLoginManager.getInstance().getNotification();
        if (notification != null) {
            // A fresh HashMap is passed, so changes the reporter makes do not reach params.
            notification.sendUltEvent(eventName, new HashMap<String, String>(params));
        }
    }
}
