/*
 * Configures the subscription client for the /auth/ endpoints, where headers carry the token as a
 * Bearer credential instead of an application ID. The base constructor already dispatches to this
 * class's initUrls. This constructor then nulls appId, and setAppId is overridden so that it
 * cannot be set again.
 */
package app.push2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.calnovan.AppLogger;

public class AuthSubscriptionClient extends SubscriptionClient {

    @Override
    protected Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        String userAgent = "ExampleAndroidPushPFSDK/5.5.0"
                + "; prod_id: " + this.prodId;
        headers.put("User-Agent", userAgent);
        headers.put("Authorization", "Bearer " + this.token);
        // Host comes from getFallbackHost, which ignores the segment type and the
        // push.subscription.host property, so it can differ from the host in the request URL.
        headers.put("Host", this.getFallbackHost());
        // Mask the token before logging.
        Map<String, String> loggedHeaders = new HashMap<String, String>(headers);
        loggedHeaders.put("Authorization", "Bearer ***");
        AppLogger.logDebug("headers: ", loggedHeaders.toString());
        return headers;
    }

    /**
     * URL初期化
     */
    @Override
    protected void initUrls() {
        subscribeUrl = "https://" + getHost() + "/push/v1/sub/auth/";
        unsubscribeUrl = "https://" + getHost() + "/push/v1/unSub/auth/";
        updateTokenUrl = "https://" + getHost() + "/push/v1/subUpdateToken/auth/";
        userTopicUrl = "https://" + getHost() + "/push/v1/usersTopicid/auth/";
        updateTopicsUrl = "https://" + getHost() + "/push/v1/subUpdateTopics/auth/";
        subInfoUrl = "https://" + getHost() + "/push/v2/subInfo/auth/";
        // Only this client assigns updateUserTypeUrl; the other clients leave it empty.
        updateUserTypeUrl = "https://" + getHost() + "/push/v1/subUpdateUseridType/auth/";
    }

    /**
     * Constructor.
     *
     * @param context Application context.
     */
    public AuthSubscriptionClient(Context context) {
        super(context);
        logTag = AuthSubscriptionClient.class.getSimpleName();
        initUrls();
        // Nulling appId after super drops the base field's empty-string default; setAppId below
        // cannot restore it.
        appId = null;
    }

    /**
     * Setter of application ID.<br>
     * Do not set anything.
     *
     * @param id The string of Application ID.
     */
    @Override
    public void setAppId(String id) {
        AppLogger.logWarning(logTag,
                "SetAppId is unable to use userId for a type of auth is Auth.");
    }
}
