/*
 * Keeps a process-wide configuration map parsed from a JSON response and compares its versions
 * with values kept in shared preferences. getInstance stores the context that every preference
 * read and write in SharedPrefsHelper needs. loadFromString or loadFromNode must run before
 * getValue and the checks built on it return anything but empty strings or false. The map is
 * static, and each load overwrites only the keys it writes.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;

import app.ad.TabVersion;

public class AppConfigStore extends SharedPrefsHelper {
    private static AppConfigStore instance = new AppConfigStore();
    private static HashMap<String, String> cache = null;
    private final static String[] requiredKeys = {"Id", "Type", "LatestVersion", "Message", "TabVersion"};

    private static ObjectMapper objectMapper2;

    private AppConfigStore() {
    }

    /**
     * Each call replaces the shared context, so preference access uses the context of the most
     * recent caller.
     */
    public static synchronized AppConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfigStore();
        }
        // キャッシュとリソースコンテキストで独立している
        // 前者はメモリ、後者はSharedPreferenceと考えて良い
        AppConfigStore.setAppContext(context);
        return instance;
    }

    /**
     * A response that fails to parse is logged and replaced by an empty object; loadFromNode then
     * finds no ResultSet and leaves the map unchanged.
     */
    private JsonNode parseJson(String json) {
        if (objectMapper2 == null) {
            objectMapper2 = new ObjectMapper();
        }
        JsonNode root = null;

        try {
            root = objectMapper2.readTree(json);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (root == null) {
            try {
                root = objectMapper2.readTree("{}");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return root;
    }

    /**
     * True only when the stored latest version is exactly the literal "1.48.0"; an unloaded map
     * gives "" and so false.
     */
    public boolean isAppVersionOutdated() {
        return "1.48.0".equals(getLatestVersion());
    }

    public boolean isAppVersionLatest() {
        return getAppVersion().equals(getLatestVersion());
    }

    /**
     * UserInfo無効チェック
     */
    public boolean isUserInfoDisabled() {
        return "1".equals(getValue("UserInfoDisable"));
    }

    public String getLatestVersion() {
        return getValue("LatestVersion");
    }

    public String getAppVersion() {
        return getStringPref("appConfig", "appVersion");
    }

    /**
     * A lookup of "Custom" is answered from the TabVersion entry, but only when "Custom" is itself
     * a key; keys that are absent give "" rather than null.
     */
    public String getValue(String key) {
        if (cache == null || !cache.containsKey(key)) {
            return "";
        }
        switch (key) {
            case "Custom":
                return cache.get("TabVersion");
            default:
                return cache.get(key);
        }
    }

    public TabVersion getTabInfo() {
        return new TabVersion(getValue("TabVersion"));
    }

    /**
     * Every required key must be present and non-empty. For example, a first load with Id, Type,
     * LatestVersion and Message but no Custom object yields false, because TabVersion is never
     * stored.
     */
    public boolean hasRequiredKeys() {
        if (cache == null) {
            return false;
        }
        for (String key: requiredKeys) {
            if (!cache.containsKey(key)) {
                return false;
            }
            if (TextUtils.isEmpty(cache.get(key))) {
                return false;
            }
        }
        return true;
    }

    public boolean isBootVersionOutdated() {
        return !("1.48.0".equals(getStringPref("appConfig", "bootVersion")));
    }

    public AppConfigStore loadFromNode(JsonNode jsonValue) {
        JsonNode root = jsonValue;

        // Stage 1
        final String[] STAGE1 = {"ResultSet", "Result"};
        // ResultSet and then Result must both exist; otherwise nothing is cached and the same
        // instance is returned for chaining.
        root = JsonUtils.getNode(root, STAGE1);
        if (root == null) {
            return this;
        }

        // Stage 2
        final String[] STAGE2_NODES = {"Id", "Type", "Link", "LatestVersion", "Message", "Custom"};

        if (cache == null) {
            cache = new HashMap<>();
        }

        for (String node: STAGE2_NODES) {
            // Custom専用導線
            if (node.equals("Custom")) {
                if (root.has("Custom")) {
                    JsonNode customNode = root.get("Custom");
                    cache.put("TabVersion", JsonUtils.getString(customNode, "TabVersion", ""));
                    cache.put("UserInfoDisable", JsonUtils.getString(customNode, "UserInfoDisable", ""));
                }
                continue;
            }
            // Missing fields are stored as "", so after a load these keys exist and getValue
            // cannot tell absent from empty.
            cache.put(node, JsonUtils.getString(root, node, ""));
        }
        return this;
    }

    public AppConfigStore loadFromString(String response) {
        return loadFromNode(parseJson(response));
    }

    /**
     * Copies LatestVersion into the appVersion preference only when the two differ, after which
     * isAppVersionLatest is true as long as a context is set.
     */
    public void updateAppVersionPref() {
        String currentVersion = getStringPref("appConfig", "appVersion");
        if (getLatestVersion().equals(currentVersion)) {
            return;
        }
        String msg = "AppVersion: " + currentVersion + "を" + getLatestVersion() + "で上書きします";
        putStringPref("appConfig", "appVersion", getLatestVersion());
    }

    public void updateBootVersionPref() {
        if (!isBootVersionOutdated()) {
            return;
        }
        putStringPref("appConfig", "bootVersion", "1.48.0");
    }
}
