/*
 * Null-tolerant helpers for reading Jackson trees: a path lookup plus string and int fields with
 * defaults.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import com.fasterxml.jackson.databind.JsonNode;

public class JsonUtils {

    /**
     * An empty path returns root unchanged, and a null root or any missing step returns null. For
     * example, the path {"ResultSet","Result"} on {} gives null.
     */
    public static JsonNode getNode(JsonNode root, String[] path) {
        // rootNode is mutable
        JsonNode rootNode = root;
        for (String node: path) {
            if (rootNode != null && rootNode.has(node)) {
                rootNode = rootNode.get(node);
            } else {
                rootNode = null;
                break;
            }
        }
        return rootNode;
    }

    public static String getString(JsonNode node, String key, String defaultVal) {
        String val = defaultVal != null ? defaultVal : "";
        if (node != null && node.has(key)) {
            // asText falls back to the default for a JSON null, and numbers come back in their
            // text form.
            val = node.get(key).asText(val);
        }
        return val;
    }

    public static int getInt(JsonNode node, String key, int defaultVal) {
        int val = defaultVal;
        if (node != null && node.has(key)) {
            val = node.get(key).asInt(defaultVal);
        }
        return val;
    }
}
