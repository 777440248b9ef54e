/*
 * Takes JSON messages posted from page JavaScript, reads a command string and an optional params
 * object, and forwards them to a single listener. Messages that fail to parse or have no command
 * are logged and dropped. So is every message that arrives while no listener is set.
 */
package jp.co.weltalin.android.ads.sharedlib.util;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import ads.log.AdLog;
import ads.log.JsonUtils;

/**
 * JavascriptからAndroid Nativeへ呼び出しを行う際に使用する
 */
public class WebViewBridge {

    /**
     * WebViewからのブリッジ呼び出しを受け取るインターフェース
     */
    public interface Listener {
        /**
         * JavaScriptからAndroid Nativeに対して呼び出しが行われた際に呼び出される
         * @param command コマンド
         * @param params パラメータJSONObject
         */
        void onCommand(String command, JSONObject params);
    }

    private Listener bridgeListener;

    /**
     * The annotation makes this method callable from JavaScript once the object is registered with
     * a WebView.
     */
    @JavascriptInterface
    public void postMessage(String json) {
        if (bridgeListener == null) {
            AdLog.logError("WebViewBridgeListener is null.");
            return;
        }

        // This default log text is replaced only when parsing fails. Any other exception,
        // including one thrown by the listener's onCommand, is logged with this text.
        String message = "Error occurred at WebViewBridge.";
        try {
            JSONObject jsonObject = new JSONObject(json);
            String command = JsonUtils.getStringOrNull(jsonObject, "command");
            JSONObject params = JsonUtils.getJsonObjectOrNull(jsonObject, "params");
            // A message without a command is dropped. The params are passed on as whatever the
            // helper returned, which may be null.
            if (command == null) {
                AdLog.logError("Command passed from JavaScript is null.");
                return;
            }
            bridgeListener.onCommand(command, params);
            return;
        } catch (JSONException e) {
            message = "Failed to parse WebViewBridge JSON.";
        } catch (Exception ignore) {
            // その他の例外は既定のメッセージでログ出力する
        }
        AdLog.logError(message);
    }
}
