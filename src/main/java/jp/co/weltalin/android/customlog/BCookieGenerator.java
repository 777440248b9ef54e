/*
 * Bounded, insertion-ordered log buffer used in three steps of buffered sending. add stores each
 * log as JSON text under a new id, read copies the oldest rows into a batch without removing them,
 * and remove deletes a batch's ids once it has been sent. Every method synchronizes on the
 * instance; subclasses decide availability and may persist rows through save.
 */
package jp.co.weltalin.android.customlog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The buffer of logs waiting to be sent: at most maxRows logs, the oldest dropped first. Each
 * buffered log gets a row id; logs stay until the sender removes their ids after a good send.
 */
abstract class BCookieGenerator {

    protected final int maxRows;
    protected final LinkedHashMap<Integer, String> rows = new LinkedHashMap<>();
    protected int nextRowId = 1;

    BCookieGenerator(Integer maxRows) {
        // A null limit falls back to 256 rows.
        this.maxRows = maxRows == null ? 256 : maxRows;
    }

    abstract boolean isAvailable();

    /**
     * Called after every change, for storages that keep the rows somewhere.
     */
    protected void save() {
    }

    synchronized void add(LogEntry entry) {
        rows.put(nextRowId++, entry.toJson().toString());
        Iterator<Integer> it = rows.keySet().iterator();
        // A LinkedHashMap iterates in insertion order, so trimming removes the oldest ids first.
        // With maxRows 2, adding row 3 drops row 1; with maxRows 0, even the new row is dropped.
        while (rows.size() > maxRows && it.hasNext()) {
            it.next();
            it.remove();
        }
        save();
    }

    /**
     * Reads logs, oldest first, until maxSize characters are reached (at least one log).
     */
    synchronized void read(JSONArray logs, ArrayList<Integer> ids, Integer maxSize) {
        int size = 0;
        for (Map.Entry<Integer, String> row : rows.entrySet()) {
            // The size limit applies only once ids holds an entry, and a null maxSize reads every
            // row. With maxSize 100 and rows of 60 and 50 characters, only the first row is read,
            // since 60 + 50 = 110 exceeds 100.
            if (!ids.isEmpty() && maxSize != null && size + row.getValue().length() > maxSize) {
                break;
            }
            try {
                logs.put(new JSONObject(row.getValue()));
                ids.add(row.getKey());
                size += row.getValue().length();
            } catch (Exception e) {
                AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
            }
        }
    }

    synchronized void remove(List<Integer> ids) {
        for (Integer id : ids) {
            rows.remove(id);
        }
        save();
    }

    synchronized int count() {
        return rows.size();
    }
}
