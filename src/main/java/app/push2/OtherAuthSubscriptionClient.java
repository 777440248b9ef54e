/*
 * Points every request at the /otherauth/ endpoints and clears the token after construction.
 * Unlike the no-auth client, it keeps userId and response at their empty defaults.
 */
package app.push2;

import android.content.Context;

public class OtherAuthSubscriptionClient extends SubscriptionClient {

    @Override
    protected void initUrls() {
        subscribeUrl = "https://" + getHost() + "/push/v1/sub/otherauth/";
        unsubscribeUrl = "https://" + getHost() + "/push/v1/unSub/otherauth/";
        updateTokenUrl = "https://" + getHost() + "/push/v1/subUpdateToken/otherauth/";
        userTopicUrl = "https://" + getHost() + "/push/v1/usersTopicid/otherauth/";
        updateTopicsUrl = "https://" + getHost() + "/push/v1/subUpdateTopics/otherauth/";
        subInfoUrl = "https://" + getHost() + "/push/v2/subInfo/otherauth/";
    }

    public OtherAuthSubscriptionClient(Context context) {
        super(context);
        logTag = OtherAuthSubscriptionClient.class.getSimpleName();
        initUrls();
        // The inherited buildHeaders sends the application ID in the User-Agent and no token.
        token = null;
    }
}
