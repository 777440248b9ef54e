/*
 * Parses the JSON body once, on construction, so malformed JSON or a non-object body fails with
 * JSONException before any instance exists. getValues returns that same JSONObject, not a copy.
 */
package jp.co.weltalin.yconnect.sso.api.remoteconfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remote configuration of the login SDK as fetched by RemoteConfigurationClient: the JSON
 * body and how long it stays valid, in milliseconds.
 */
public class RemoteConfiguration {

    private final JSONObject values;
    private final int timeoutTime;

    public RemoteConfiguration(String json, int timeoutTime) throws JSONException {
        this.values = new JSONObject(json);
        this.timeoutTime = timeoutTime;
    }

    public JSONObject getValues() {
        return values;
    }

    public int getTimeoutTime() {
        return timeoutTime;
    }
}
