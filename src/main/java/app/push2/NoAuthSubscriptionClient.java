/*
 * Points every request at the /noauth/ endpoints and clears token, userId and response after
 * construction, so getResponse returns null. updateUserTypeUrl is never assigned and stays empty.
 */
package app.push2;

import android.content.Context;

public class NoAuthSubscriptionClient extends SubscriptionClient {

    @Override
    protected void initUrls() {
        subscribeUrl = "https://" + getHost() + "/push/v1/sub/noauth/";
        unsubscribeUrl = "https://" + getHost() + "/push/v1/unSub/noauth/";
        updateTokenUrl = "https://" + getHost() + "/push/v1/subUpdateToken/noauth/";
        userTopicUrl = "https://" + getHost() + "/push/v1/usersTopicid/noauth/";
        updateTopicsUrl = "https://" + getHost() + "/push/v1/subUpdateTopics/noauth/";
        subInfoUrl = "https://" + getHost() + "/push/v2/subInfo/noauth/";
    }

    public NoAuthSubscriptionClient(Context context) {
        // The base constructor already calls this class's initUrls; the call below repeats it with
        // the same result.
        super(context);
        logTag = NoAuthSubscriptionClient.class.getSimpleName();
        initUrls();
        userId = null;
        response = null;
        token = null;
    }
}
