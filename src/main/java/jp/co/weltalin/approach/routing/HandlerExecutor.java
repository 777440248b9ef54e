package jp.co.weltalin.approach.routing;

import android.text.TextUtils;

import java.util.Map;

import jp.co.weltalin.approach.handler.ParameterHandler;

import jp.co.weltalin.approach.ApproachLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility for executing Handlers.
 */
class HandlerExecutor {

    /**
     * Execute Handlers depending on a parameter.
     *
     * @param configuration {{@link JSONObject}}
     * @param parameters {{@link Map}}
     * @param handlers {{@link Map}}
     * @return new parameters {{@link Map}}
     * @throws JSONException {{@link JSONException}}
     */
    public static Map<String, String> execute(final JSONObject configuration,
                                              final Map<String, String> parameters,
                                              final Map<String, ParameterHandler> handlers)
            throws JSONException {
        // With no handlers configured, the same map instance is returned untouched.
        Map<String, String> newParameters = parameters;
        // Rejects an absent key or an empty string; an empty array passes and runs no handlers,
        // while a non-array value makes getJSONArray throw.
        if (configuration.has("handlers") &&
                !TextUtils.isEmpty(configuration.getString("handlers"))) {
            final JSONArray handlerArray = configuration.getJSONArray("handlers");
            for (int i = 0; i < handlerArray.length(); i++) {
                // Handlers run in array order, each receiving the previous one's output; entries
                // are looked up as they are, so a non-string entry never matches.
                ParameterHandler handler = handlers.get(handlerArray.get(i));
                if (null != handler) {
                    newParameters = handler.handle(newParameters);
                } else {
                    // Unknown handler names are logged and skipped, not treated as errors.
                    ApproachLogger.c("HandlerExecutor",
                            "Handler " + handlerArray.get(i) + " has not been registered.");
                }
            }
        }
        return newParameters;
    }
}
