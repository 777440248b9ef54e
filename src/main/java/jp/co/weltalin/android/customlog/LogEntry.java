/*
 * Holds one buffered log and serializes it. set fills every field and stamps the time. toJson
 * builds the object, where page data is always present and links or data appear only when given.
 */
package jp.co.weltalin.android.customlog;

import org.json.JSONObject;

/**
 * One log: its kind, a sequence id, a name (event name or space id), the page data and, per kind,
 * the link modules or the event values.
 */
class LogEntry {

    enum Type {
        VIEW("view"),
        CLICK("click"),
        EVENT("event");

        final String code;

        Type(String code) {
            this.code = code;
        }
    }

    private Type type;
    private long id;
    private String name;
    private CustomLogPageData pageData;
    private LinkParams links;
    private EventParams events;
    private long timestamp;

    void set(Type type, long id, String name, CustomLogPageData pageData, LinkParams links, EventParams events) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.pageData = pageData;
        this.links = links;
        this.events = events;
        // The time is taken in whole seconds when set runs, not when the entry is serialized or
        // sent.
        this.timestamp = System.currentTimeMillis() / 1000L;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.code);
            json.put("id", id);
            json.put("name", name == null ? "" : name);
            json.put("ts", timestamp);
            json.put("page", pageData == null ? new JSONObject() : pageData.toJson());
            if (links != null) {
                json.put("links", links.toJson());
            }
            // A click or an event from CustomLogSender has events but no links, so its JSON has
            // "data" and no "links". A view has "links" and no "data".
            if (events != null) {
                json.put("data", events.toJson());
            }
        } catch (Exception e) {
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
        }
        return json;
    }
}
