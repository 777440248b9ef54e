/*
 * Broadcasts each log's JSON to every registered Observer, synchronously on the calling thread.
 */
package jp.co.weltalin.android.customlog;

import java.util.Observable;

import org.json.JSONObject;

/**
 * Tells registered observers about every log that is written.
 */
class LogObservable extends Observable {

    void notifyLog(JSONObject log) {
        // Without setChanged, notifyObservers does nothing.
        setChanged();
        notifyObservers(log);
    }
}
