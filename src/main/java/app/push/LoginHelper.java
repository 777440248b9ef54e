package app.push;

import net.calnovan.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import app.data.YConnectPrefs;
import app.login.ui.CustomizeViewConfig;
import jp.co.weltalin.android.sports.sportsnavi.AppSession;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.SsoLoginListener;
import jp.co.weltalin.android.sports.sportsnavi.TokenRefreshTask;
import jp.co.weltalin.android.sports.sportsnavi.YJSSConfig;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * Helper class for SSO login operations
 *
 * This class provides utility methods for checking the login state,
 * managing the login-related preference flags, and launching
 * the login flows of the login SDK.
 *
 * Flag descriptions:
 *  Flag E: set once the issue-cookie intent has been started (Android 10 and later)
 *  Flag F: zero-tap login flag
 *  Flag G: zero-tap login on update flag
 */
public class LoginHelper {

    /**
     * Told when a background token refresh has finished without an error.
     */
    public interface RefreshCallback {
        void onSuccess();
    }

    /**
     * Flag E lives in the Android 10 cookie preference; shouldShowLoginPrompt reads it through
     * isFlagSet, so once set the issue-cookie activity is not started again until the flag is
     * cleared.
     */
    public static void setFlagE(Context context) {
        YConnectPrefs.setCookieForAndroid10Updated(context, true);
    }
    public static void clearFlagE(Context context) {
        YConnectPrefs.setCookieForAndroid10Updated(context, false);
    }

    /**
     * Flag F is the zero-tap login preference; shouldPromoteLogin reads this same value.
     */
    public static void setFlagF(Context context) {
        YConnectPrefs.setZeroTapLogin(context, true);
    }
    public static void clearFlagF(Context context) {
        YConnectPrefs.setZeroTapLogin(context, false);
    }

    /**
     * Flag G is the zero-tap-on-update preference; shouldShowLogin reads this same value.
     */
    public static void setFlagG(Context context) {
        YConnectPrefs.setZeroTapLoginOnUpdate(context, true);
    }
    public static void clearFlagG(Context context) {
        YConnectPrefs.setZeroTapLoginOnUpdate(context, false);
    }

    /**
     * After an update from a supported version, zero-tap login on update (flag G) is to run.
     */
    public static void handleUpgradeFromSupportedVersion(Context context) {
        setFlagG(context);
    }

    /**
     * After an update from an unsupported version, zero-tap login (flag F) is to run.
     */
    public static void handleUpgradeFromUnsupportedVersion(Context context) {
        setFlagF(context);
    }

    /**
     * Refresh SSO tokens if needed, without a callback
     *
     * @param context The application context for SSO operations
     */
    public static void refreshTokenIfNeeded(Context context) {
        // No callback, so nothing is notified when the background refresh ends.
        refreshTokenIfNeeded(context, null);
    }

    /**
     * Refresh SSO tokens if needed, with optional callback
     * Performs the refresh on a background thread if the user is logged in
     * and the session does not ask to skip it.
     *
     * @param context  The application context for SSO operations
     * @param callback Optional callback for refresh completion (may be null)
     */
    public static void refreshTokenIfNeeded(Context context, RefreshCallback callback) {
        // Every early return below means no refresh thread starts and the callback is never
        // invoked.
        if (context == null) {
            return;
        }

        // Skip if the session asks to skip the refresh
        if (AppSession.getInstance(context).shouldSkipRefresh()) {
            return;
        }

        // Skip if not logged in
        if (!isLoggedIn(context)) {
            return;
        }

        // Returns at once; the callback, when given, runs on the new refresh thread, not on the
        // caller's thread.
        refreshTokenInBackground(context, callback);
    }

    /**
     * Starts the issue-cookie flow if needed.
     * On Android 10 and later, if flag E is not set and the user is not logged in
     * but the login manager reports a usable login, starts the issue-cookie
     * activity and sets flag E.
     *
     * @param context the application context
     */
    public static void startLoginIfNeeded(Context context) {
        // Below Android 10, flag E is cleared on every call, so a stale value cannot block the
        // flow if the device later runs Android 10 or later.
        clearOldDeviceFlag(context);
        if (shouldShowLoginPrompt(context)) {
            Intent intent = YJLoginManager.getInstance().createIssueCookieIntent(context);
            // Needed because context may be a non-Activity context, and starting an activity from
            // one without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            // Set only after startActivity returns; if the start throws, the flag stays unset and
            // a later call tries again.
            setFlagE(context);
        }
    }

    /**
     * Clears flag F and starts the login flow; once the listener is called,
     * the login promotion view is launched.
     *
     * @param activity The activity context
     * @param launcher The activity result launcher to handle the login result
     */
    public static void loginWithPromotion(Activity activity, ActivityResultLauncher<Intent> launcher) {
        // Flag F を解除
        clearFlagF(activity.getApplicationContext());

        // Flag F is already cleared here, whatever the outcome of the login. After the base
        // listener's onLoginSucceeded runs, the promotion view is launched through the same
        // launcher.
        loginWithListener(activity, launcher, new SsoLoginListener() {
            @Override
            public void onLoginSucceeded(SSOLoginTypeDetail detail) {
                super.onLoginSucceeded(detail);
                launchLoginPromotion(activity, launcher);
            }
        });
    }

    /**
     * Starts the login activity with the default listener
     *
     * @param activity The activity context
     */
    public static void startLoginActivity(Activity activity) {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        loginManager.setSsoEventListener(new SsoLoginListener());
        Intent intent = loginManager.createPromotionLoginIntent(activity);
        activity.startActivity(intent);
    }

    /**
     * Clears flag E on Android versions before Android 10 (API 29)
     */
    private static void clearOldDeviceFlag(Context context) {
        // Build.VERSION_CODES.Q is API 29, so this branch covers API 28 and below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (isFlagSet(context)) {
                clearFlagE(context);
            }
        }
    }

    public static void launchLoginPromotion(Activity activity, ActivityResultLauncher<Intent> launcher) {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        // Header logo is 203×39 and button background 320×120; both images are read from the app's
        // assets folder.
        CustomizeViewConfig config = new CustomizeViewConfig.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.login_promotion_text))
                .setHeaderLogo("file:///android_asset/teiki_logo.png", 203, 39)
                .setButtonBackground("file:///android_asset/teiki_img.png", 320, 120, 1, 1)
                .setTextColor("#fff")
                .setFooterLogo("#fff")
                .setBackgroundImage("#D10000")
                .build();
        loginManager.setPromotionViewInfo(config);
        Intent intent = loginManager.createShowPromotionViewIntent(activity);
        launcher.launch(intent);
    }

    /**
     * Launches login flow with listener for custom handling of login events
     *
     * @param activity The activity context
     * @param launcher The activity result launcher to handle the login result
     * @param listener The listener to handle login callbacks
     */
    public static void loginWithListener(Activity activity, ActivityResultLauncher<Intent> launcher, SsoLoginListener listener) {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        loginManager.setSsoEventListener(listener);
        loginManager.setEnableChromeZeroTapLogin(true);

        Intent intent = loginManager.createPromotionLoginIntent(activity);
        launcher.launch(intent);
    }

    /**
     * Launches login activity for result (using ActivityResultLauncher)
     *
     * @param activity The activity context
     * @param launcher The activity result launcher to handle the login result
     */
    public static void launchLoginForResult(Activity activity, ActivityResultLauncher<Intent> launcher) {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        loginManager.setSsoEventListener(new SsoLoginListener());

        Intent intent = loginManager.createOneTapLoginIntent(activity);
        launcher.launch(intent);
    }

    /**
     * Launches login flow with custom listener (using ActivityResultLauncher)
     *
     * @param activity The activity context
     * @param launcher The activity result launcher to handle the login result
     * @param listener The listener to handle custom login logic
     */
    public static void launchLoginWithListener(Activity activity, ActivityResultLauncher<Intent> launcher, SsoLoginListener listener) {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        loginManager.setSsoEventListener(listener);

        Intent intent = loginManager.createOneTapLoginIntent(activity);
        launcher.launch(intent);
    }

    /**
     * Launches login flow with custom listener (legacy startActivity)
     *
     * @param activity The activity context
     * @param listener The listener to handle custom login logic
     */
    public static void startLoginWithListener(Activity activity, SsoLoginListener listener) {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        loginManager.setSsoEventListener(listener);

        Intent intent = loginManager.createOneTapLoginIntent(activity);
        activity.startActivity(intent);
    }

    public static void startAccountActivity(Activity activity, SsoLoginListener listener) {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        loginManager.setSsoEventListener(listener);

        Intent intent = loginManager.createLogoutInvisibleIntent(activity);
        activity.startActivity(intent);
    }

    /**
     * Refreshes SSO tokens in background thread (private implementation)
     *
     * @param context  The application context
     * @param callback Optional callback for completion
     */
    private static void refreshTokenInBackground(Context context, RefreshCallback callback) {
        // Each call starts its own unpooled thread; nothing here stops two refreshes from running
        // at the same time.
        Thread refreshThread = new Thread(() -> refreshTokenSync(context, callback));
        refreshThread.start();
    }

    /**
     * Gets the current access token for API calls.
     * If the token has expired, a refresh task is started and the stored token is still returned.
     *
     * @param activity The activity context
     * @return The access token string, or empty string if not logged in
     */
    public static String getAccessToken(Activity activity) {
        Context context = activity.getApplicationContext();

        if (!isLoggedIn(context)) {
            return "";
        }
        // The refresh is started but not awaited; the stored token, which may already be expired,
        // is returned right away.
        if (!isAccessTokenValid(context)) {
            TokenRefreshTask errorHandler = new TokenRefreshTask(activity);
            errorHandler.execute();
        }
        return getSimpleAccessToken(context);
    }

    /**
     * Gets the current access token for API calls.
     * If the token has expired, a refresh task is started and an empty string is returned.
     *
     * @param activity The activity context
     * @return The access token string, or empty string if not available
     */
    public static String getAccessTokenSafe(Activity activity) {
        // Unlike getAccessToken, a null activity or application context yields "" here instead of
        // throwing.
        if (activity == null || activity.getApplicationContext() == null) {
            return "";
        }

        Context context = activity.getApplicationContext();

        if (!isLoggedIn(context)) {
            return "";
        }

        // An expired token yields "", so callers must treat empty as "not ready yet" and call
        // again after the refresh task ends.
        if (!isAccessTokenValid(context)) {
            TokenRefreshTask errorHandler = new TokenRefreshTask(activity);
            errorHandler.execute();
            return "";
        }

        return getSimpleAccessToken(context);
    }

    /**
     * Builds redirect URI for login SDK initialization
     *
     * @param context The application context
     * @return The redirect URI string
     */
    private static String buildRedirectUri(Context context) {
        return context.getString(R.string.app_login_scheme)
                + "://"
                + context.getString(R.string.app_login_host);
    }

    /**
     * Gets the current user's identifier from the user info
     *
     * @param activity The activity context
     * @return The user identifier string, or empty string if not available
     */
    public static String getUserIdentifier(Activity activity) {
        if (!isLoggedIn(activity)) {
            return "";
        }

        try {
            YJLoginManager yLoginManager = YJLoginManager.getInstance();
            // Runs the full initSdk on every call, which also resets the log level, the scopes and
            // the registered listener.
            initSdk(activity);

            UserInfoObject userInfo = yLoginManager.getUserInfo(activity);
            return (userInfo != null) ? userInfo.getSub() : "";
        } catch (Exception e) {
            // Any exception, including one thrown by initSdk, falls through to the empty-string
            // result below.
            e.getMessage();
        }
        return "";
    }

    /**
     * Gets the stored access token.
     * If empty, initializes the login SDK and retries
     *
     * @param context The application context
     * @return The access token string
     */
    public static String getSimpleAccessToken(Context context) {
        YJLoginManager yLoginManager = YJLoginManager.getInstance();
        String token = yLoginManager.getAccessToken(context);

        // TextUtils.isEmpty covers null as well as "". Only one retry is made after configuring
        // the SDK; a second empty or null read is returned as is.
        if (TextUtils.isEmpty(token)) {
            final String CLIENT_ID = "YOUR_CLIENT_ID";
            String redirectUri = buildRedirectUri(context.getApplicationContext());
            yLoginManager.init(context, CLIENT_ID, redirectUri);
            token = yLoginManager.getAccessToken(context);
        }
        return token;
    }

    /**
     * Initializes the login SDK for general use (with default listener)
     *
     * @param activity The activity context
     */
    public static void initSdk(Activity activity) {
        // Set before configuring the SDK, so its logging follows the level chosen here.
        AppLogger.setLevel(YJSSConfig.loggingEnabled ? AppLogger.DEBUG : AppLogger.RELEASE);

        Context context = activity.getApplicationContext();
        configureSdk(context);

        YJLoginManager loginManager = YJLoginManager.getInstance();
        loginManager.setScope(YJSSConfig.scopes);
        loginManager.setSsoEventListener(new SsoLoginListener());
    }

    /**
     * Configures the login SDK with the client id and redirect URI
     *
     * @param context The application context
     */
    public static void configureSdk(Context context) {
        final String CLIENT_ID = "YOUR_CLIENT_ID";
        String redirectUri = buildRedirectUri(context);
        YJLoginManager.getInstance().init(context, CLIENT_ID, redirectUri);
    }

    /**
     * Checks if the access token is still valid
     *
     * @param context The application context (must be non-null)
     * @return true if token is valid, false if expired
     */
    public static boolean isAccessTokenValid(@NonNull Context context) {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        return !loginManager.isAccessTokenExpired(context);
    }

    /**
     * Checks if user is currently logged in
     *
     * @param context The application context
     * @return true if user is logged in, false otherwise
     */
    public static boolean isLoggedIn(Context context) {
        return YJLoginManager.isLoggedIn(context);
    }

    /**
     * Checks if user account has premium status
     *
     * @param userInfo The user information object from the login SDK
     * @return true if user has premium status, false otherwise
     */
    public static boolean isPremiumUser(UserInfoObject userInfo) {
        // userInfo must be non-null. Boolean.parseBoolean is true only for "true" in any case; a
        // missing (null) or other value gives false.
        String premiumStatus = userInfo.getClaim("urn:yahoo:jp:userinfo:status:premium");
        return Boolean.parseBoolean(premiumStatus);
    }

    /**
     * Checks if the given version code is supported
     *
     * @param versionCode Version code to check
     * @return true if version is supported, false otherwise
     */
    public static boolean isSupportedVersion(int versionCode) {
        final int MIN_SUPPORTED_VERSION = 52;
        // Inclusive: 52 itself counts as supported.
        return versionCode >= MIN_SUPPORTED_VERSION;
    }

    /**
     * Checks if flag E (issue-cookie started on Android 10 and later) is set
     *
     * @param context The application context
     * @return true if the flag is set
     */
    public static boolean isFlagSet(Context context) {
        return YConnectPrefs.isCookieForAndroid10Updated(context);
    }

    /**
     * Reads flag F, the zero-tap login preference: while it is set, login is promoted at start-up.
     */
    public static boolean shouldPromoteLogin(Context context) {
        return YConnectPrefs.isZeroTapLogin(context);
    }

    /**
     * Reads flag G, the zero-tap-on-update preference: while it is set, login is shown at start-up.
     */
    public static boolean shouldShowLogin(Context context) {
        return YConnectPrefs.isZeroTapLoginOnUpdate(context);
    }

    /**
     * Called on every start-up after the login checks: the on-update login (flag G) is offered once.
     */
    public static void updatePromotionState(Context context) {
        clearFlagG(context);
    }

    /**
     * Determines if the issue-cookie flow should be started
     * Logic:
     * - Only on Android 10 and later
     * - Only if flag E is not set
     * - Never if already logged in
     *
     * @param context The application context
     * @return true if the flow should be started, false otherwise
     */

    static boolean shouldShowLoginPrompt(Context context) {
        // 端末の Android のバージョンがAndroid 10 以降の場合のみ実行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // cookie発行リクエストが実行されていない場合、実行
            if (!isFlagSet(context)) {
                // すでにログイン済みである場合は、実行しない
                if (!YJLoginManager.isLoggedIn(context)) {
                    // Reached only on Android 10 or later, with flag E unset and the user not
                    // logged in; every other path returns false.
                    return YJLoginManager.isLoggedInSimple(context);
                }
            }
        }
        return false;
    }

    private static void refreshTokenSync(Context context, RefreshCallback callback) {
        YJLoginManager yLoginManager = YJLoginManager.getInstance();

        try {
            // fetchUserInfo's result is passed straight into saveUserInfo; the callback runs only if
            // both finish without throwing.
            yLoginManager.saveUserInfo(context, yLoginManager.fetchUserInfo(context));

            if (callback != null) {
                callback.onSuccess();
            }
        } catch (ApiClientException | RefreshTokenException e) {
            // Failures are ignored
        }
    }

    /**
     * Determines if login reminder dialog should be shown
     * Shows reminder if not logged in and the elapsed value reported by the
     * login manager is more than 7 days in seconds
     *
     * @param context The application context
     * @return true if dialog should be shown, false otherwise
     */
    public static boolean isLoginReminderDue(Context context) {
        if (isLoggedIn(context)) {
            return false;
        }

        // 7 × 24 × 3600 = 604,800, a span of seconds despite the name.
        final long THRESHOLD_DAYS = 7 * 24 * 3600L;
        long elapsedDays = YJLoginManager.getInstance().getLoginElapsedSeconds(context);
        // Strictly greater, so a value of exactly 604,800 does not trigger the reminder.
        return elapsedDays > THRESHOLD_DAYS;
    }

}
