/*
 * The page data map of one log, which CustomLogSender builds from the common data and the caller's
 * values. _put marks the values the SDK adds itself, such as _sid.
 */
package jp.co.weltalin.android.customlog;

import java.util.Map;

/**
 * The page data of one log: the caller's values plus the common parameters the SDK adds.
 */
class CustomLogPageData extends CustomLogMap {

    CustomLogPageData() {
        super();
    }

    CustomLogPageData(Map<String, ?> values) {
        super(values);
    }

    /**
     * Adds a value the SDK itself sets (common parameters start with "_").
     */
    void _put(String key, String value) {
        put(key, value);
    }
}
