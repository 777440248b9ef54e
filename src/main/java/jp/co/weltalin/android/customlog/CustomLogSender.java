/*
 * Turns page views, clicks and events into log entries for CustomLogManager. Each public method
 * fills link or event params and goes through add. add builds the page data, stamps a process-wide
 * id and asks the manager to send once the flush interval has run out. Nothing is logged before
 * the manager has started.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Writes page views, clicks and events. Each log carries the page data (the sender's space id,
 * the common data and the caller's values); logs are buffered and sent once the flush interval
 * has passed.
 */
public class CustomLogSender {

    /**
     * All senders share this counter, so ids start at 1 and keep rising across instances within
     * one process.
     */
    private static final AtomicLong nextId = new AtomicLong(1);

    private final Context context;
    private final String spaceId;
    private final String appId;

    public CustomLogSender(Context context) {
        this(context, "", "");
    }

    public CustomLogSender(Context context, String spaceId, String appId) {
        this.context = context.getApplicationContext();
        this.spaceId = spaceId == null ? "" : spaceId;
        this.appId = appId == null ? "" : appId;
    }

    public boolean logView(String spaceId, CustomLogList<CustomLogMap> links, HashMap<String, String> pageData) {
        LinkParams linkParams = new LinkParams();
        if (links != null) {
            // The caller's modules are copied into a fresh LinkParams, so later additions to the
            // caller's list don't reach this log.
            linkParams.addAll(links);
        }
        return add(LogEntry.Type.VIEW, spaceId, pageData, linkParams, null);
    }

    public boolean logClick(String spaceId, String sec, String slk, String pos) {
        return logClick(spaceId, sec, slk, pos, null);
    }

    public boolean logClick(String spaceId, String sec, String slk, String pos, HashMap<String, String> data) {
        EventParams params = new EventParams();
        if (data != null) {
            params.putAll(data);
        }
        // These are set after the caller's data, so sec, slk and pos win over keys of the same
        // name in data.
        params.put("sec", sec);
        params.put("slk", slk);
        params.put("pos", pos);
        return add(LogEntry.Type.CLICK, spaceId, null, null, params);
    }

    public boolean logEvent(String eventName, HashMap<String, String> data) {
        EventParams params = new EventParams();
        if (data != null) {
            params.putAll(data);
        }
        return add(LogEntry.Type.EVENT, eventName, null, null, params);
    }

    private boolean add(LogEntry.Type type, String name, Map<String, String> values, LinkParams links, EventParams events) {
        CustomLogManager manager = CustomLogManager.getInstance();
        if (!manager.isStarted()) {
            AagJsonParser.logInfo("CustomLogger has not started; log dropped.");
            return false;
        }
        // The order decides precedence: common data first, then _sid and _aid, then the caller's
        // values. Each step replaces keys set before it.
        CustomLogPageData pageData = new CustomLogPageData(CustomLogger.getInstance().getCommonData());
        if (!spaceId.isEmpty()) {
            pageData._put("_sid", spaceId);
        }
        if (!appId.isEmpty()) {
            pageData._put("_aid", appId);
        }
        if (values != null) {
            pageData.putAll(values);
        }
        boolean added = manager.addLog(type, nextId.getAndIncrement(), name, pageData, links, events, false);
        long now = System.currentTimeMillis() / 1000L;
        // Both sides are in seconds. With an interval of 60 and a last send at 100, a log at 150
        // waits and a log at 160 triggers a send. An interval of 0 sends on every log.
        if (manager.getFlushIntervalSeconds() == 0
                || now - manager.getLastSendTime() >= manager.getFlushIntervalSeconds()) {
            manager.requestSend();
        }
        // Returns addLog's result, whether or not a send was requested.
        return added;
    }
}
