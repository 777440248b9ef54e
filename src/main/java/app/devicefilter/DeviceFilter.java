/*
 * Decides whether the current device is excluded, using a JSON document whose Contents object
 * holds BlackList and WhiteList arrays of Device/OS pairs. The constructor parses both arrays once
 * into rule lists. isBlocked then matches the model and OS release read from Build against those
 * lists, blacklist first. A blacklisted device is blocked; otherwise an empty whitelist lets every
 * device through, and a non-empty one admits only devices it matches.
 */
package app.devicefilter;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配信停止機種リスト
 *  (JSON パース)
 *  本クラスでは配信された JSONデータ をもち、判定ルールの適用とインタフェースの提供をする
 *  （例：表示停止対象端末かどうか isBlocked()）
 */
public class DeviceFilter {

    /**
     * 判定ルール格納用定義
     */
    class DeviceRule {
        /**
         * Either field may be "*", which matches any model or any OS release in isBlocked.
         */
        String device;
        String os;
        DeviceRule(String device, String os) {
            this.device = device;
            this.os = os;
        }
    }

    /**
     * コンストラクタ
     */
    public DeviceFilter(String json) {
        this.json = json;
        // Each parse reads the whole JSON again and catches its own errors, so a missing or broken
        // BlackList does not stop the WhiteList from loading.
        parseBlackList();
        parseWhiteList();
    }

    /**
     * 判定ルール
     *      端末がブラックリストにある場合表示しない
     *      端末がホワイトリストにある場合表示する
     *      上記以外: ホワイトリストが空なら表示する、空でなければ表示しない
     * @return 表示しない場合 true
     */
    public boolean isBlocked() {
        // ブラックリスト
        for (DeviceRule rule : blackList) {
            String d = rule.device;
            String o = rule.os;
            // A rule matches only when both parts match; for example, on model "X1" with release
            // "10", {"X1","9"} does not match but {"X1","*"} does.
            if ((TextUtils.equals(d, "*") || TextUtils.equals(d, model)) && (TextUtils.equals(o, "*") || TextUtils.equals(o, osVersion))) {
                // ブラックリストにある為、表示しない
                return true;
            }
        }

        // ホワイトリストは未使用の場合は無条件で表示する。
        if (whiteList.isEmpty()) {
            // No blacklist hit plus an empty whitelist means the device is shown; this includes
            // the case where the WhiteList key is absent.
            return false;
        }

        for (DeviceRule rule : whiteList) {
            String d = rule.device;
            String o = rule.os;
            if ((TextUtils.equals(d, "*") || TextUtils.equals(d, model)) && (TextUtils.equals(o, "*") || TextUtils.equals(o, osVersion))) {
                // ホワイトリストにある為、表示させる
                return false;
            }
        }

        // ホワイトリストにないので表示しない
        return true;
    }

    /**
     * @return 表示する場合 true (isBlocked の逆)
     */
    public boolean isAllowed() {
        return !isBlocked();
    }

    /**
     * ブラックリスト JSON パース
     */
    private void parseBlackList() {
        blackList.clear();

        try {
            JSONObject root = new JSONObject(json);
            JSONObject contents = root.getJSONObject("Contents");

            JSONArray blackArray = contents.getJSONArray("BlackList");
            for (int i = 0; i < blackArray.length(); ++i) {
                JSONObject o = blackArray.getJSONObject(i);
                // Entries lacking Device or OS, or holding null there, are skipped instead of
                // ending the parse.
                if (!o.has("Device") || o.isNull("Device") ||
                        !o.has("OS") || o.isNull("OS")) {
                    continue;
                }

                String device = o.getString("Device");
                String os = o.getString("OS");
                blackList.add(new DeviceRule(device, os));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * ホワイトリスト JSON パース
     */
    private void parseWhiteList() {
        whiteList.clear();

        try {
            JSONObject root = new JSONObject(json);
            JSONObject contents = root.getJSONObject("Contents");

            JSONArray whiteArray = contents.getJSONArray("WhiteList");
            for (int i = 0; i < whiteArray.length(); ++i) {
                JSONObject o = whiteArray.getJSONObject(i);
                if (!o.has("Device") || o.isNull("Device") ||
                        !o.has("OS") || o.isNull("OS")) {
                    continue;
                }

                String device = o.getString("Device");
                String os = o.getString("OS");
                whiteList.add(new DeviceRule(device, os));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
         * 取得したJSON
         */
    String json;
        /**
         * 取得したJSONからのブラックリスト、ホワイトリストの一覧
         */
    List<DeviceRule> blackList = new ArrayList<>();
    List<DeviceRule> whiteList = new ArrayList<>();

    /**
     * Matching compares these exact strings, so case and spacing in the JSON must agree with them.
     */
    String model = Build.MODEL;
    String osVersion = Build.VERSION.RELEASE;
}
