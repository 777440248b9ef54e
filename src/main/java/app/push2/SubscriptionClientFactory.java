/*
 * Validates a PushConfig and builds the matching SubscriptionClient, logging an error and
 * returning null when the context or a required setting is unusable. The auth type picks the
 * subclass. The remaining settings are then copied in through setters: appId becomes the prod ID,
 * shortcutName the target and timeout the result number. Because setColoType and setSegmentType
 * each rebuild the URLs, the endpoints reflect both values once create returns.
 */
package app.push2;

import android.content.Context;

import jp.co.weltalin.pushpf.PushConfig;

import net.calnovan.AppLogger;

/*
　SubscriptionClientFactory
　SubscriptionClientを生成
 */
public final class SubscriptionClientFactory {

    private static String TAG = "e";

    /**
     * Build subscription client instance.<br>
     * Returns null if an argument or setting is invalid.
     *
     * @param context    Environmental parameter which is dependent on application.
     * @param conf       The parameters which are settings.
     * @return SubscriptionClient has been created.
     */
    public static SubscriptionClient create(Context context, PushConfig conf) {

        if (context == null) {
            AppLogger.logError(TAG,"Context must not be null.");
            return null;
        }

        if (conf == null) {
            AppLogger.logError(TAG, "PushConfig must not be null.");
            return null;
        }

        // conf.coloType is later passed to setColoType, and conf.segmentType to setSegmentType.
        if (conf.coloType == null) {
            AppLogger.logError(TAG, "conf.apiCode must not be null.");
            return null;
        }

        if (conf.segmentType == null) {
            AppLogger.logError(TAG, "conf.segmentType must not be null.");
            return null;
        }

        if (conf.appId == null) {
            AppLogger.logError(TAG, "ProdId of PushConfig must not be null.");
            return null;
        }

        if (conf.shortcutName == null) {
            AppLogger.logError(TAG, "AppTarget of PushConfig must not be null.");
            return null;
        }

        // Only zero is rejected; a negative timeout passes and becomes the result number.
        if (conf.timeout == 0) {
            AppLogger.logError(TAG, "resultNumber of PushConfig must not be 0.");
            return null;
        }

        SubscriptionClient client;
        // A null authType makes this switch throw NullPointerException instead of returning null,
        // since switching on a null enum fails.
        switch (conf.authType) {
            case AUTH:
                client = new AuthSubscriptionClient(context);
                AppLogger.logVerbose(TAG, "PushAuthSubscriptionClient created.");
                break;
            case OTHER_AUTH:
                client = new OtherAuthSubscriptionClient(context);
                // The AUTH branch skips this call, since that client's setAppId only logs a
                // warning.
                client.setAppId(conf.senderId);
                AppLogger.logVerbose(TAG, "PushOtherAuthSubscriptionClient created.");
                break;
            case NO_AUTH:
                client = new NoAuthSubscriptionClient(context);
                client.setAppId(conf.senderId);
                AppLogger.logVerbose(TAG, "PushNoAuthSubscriptionClient created.");
                break;
            default:
                AppLogger.logError(TAG, "Please set auth type with PushConfig.AuthType.");
                return null;
        }

        client.setProdId(conf.appId);
        client.setTarget(conf.shortcutName);
        // Each of these two setters reruns initUrls, so after the second call every URL uses the
        // host for the final colo and segment pair.
        client.setColoType(conf.coloType);
        client.setSegmentType(conf.segmentType);
        client.setResultNumber(conf.timeout);

        AppLogger.logVerbose(TAG, "SubscriptionClient build complete.");
        return client;
    }
}
