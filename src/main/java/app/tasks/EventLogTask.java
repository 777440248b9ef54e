/*
 * Event-log task whose background step only turns the data into a string. On the main thread, each
 * registered tracker whose id is in the task's set gets that string and the timestamp before the
 * superclass finishes.
 */
package app.tasks;

import tracking.Tracker;

import registry.TrackerRegistry;

import java.util.HashSet;

import org.json.JSONObject;

public class EventLogTask extends BaseLogTask{
    public EventLogTask(JsonTask.JsonExchange exchange, HashSet<String> trackers, JSONObject jsonData, long timestamp) {
        super(exchange, trackers, jsonData, timestamp);
    }

    private void notifyTrackers(String result){
        TrackerRegistry trackerRegistry = TrackerRegistry.getInstance();
        if(trackerRegistry!=null){
            for (Tracker tracker : trackerRegistry.getTrackers()) {
                if(trackers.contains(tracker.getId())){
                    tracker.getLogListener().onEventLogSent(result, timestamp);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Unlike click logs, there is no duplicate check, so trackers are told every time.
        notifyTrackers(result);
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(Object... params)  {
        return jsonData.toString();
    }
}
