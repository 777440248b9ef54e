/*
 * Click-log task. In the background it skips data equal to what the exchange currently builds, and
 * otherwise hands the data to the exchange. On the main thread it then tells the selected trackers
 * what was sent.
 */
package app.tasks;

import android.text.TextUtils;

import tracking.Tracker;

import registry.TrackerRegistry;

import util.UrlChecker;

import java.util.HashSet;

import org.json.JSONObject;

public class ClickLogTask extends BaseLogTask{
    public ClickLogTask(JsonTask.JsonExchange exchange, HashSet<String> trackers, JSONObject jsonData, long timestamp) {
        super(exchange, trackers, jsonData, timestamp);
    }

    private void notifyTrackers(String result){
        TrackerRegistry trackerRegistry = TrackerRegistry.getInstance();
        if(trackerRegistry!=null){
            for (Tracker tracker : trackerRegistry.getTrackers()) {
                // Only trackers whose id is in this task's set are notified.
                if(trackers.contains(tracker.getId())){
                    tracker.getLogListener().onClickLogSent(result, timestamp);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result from the duplicate check means nothing was sent, so trackers are not told.
        if(!TextUtils.isEmpty(result))
            notifyTrackers(result);
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(Object... params)  {
        if(UrlChecker.isSameJson(jsonData, exchange.createJson())){
            return null;
        } else {
            exchange.handleResult(jsonData);
            return jsonData.toString();
        }
    }
}
