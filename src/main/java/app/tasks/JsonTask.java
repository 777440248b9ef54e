/*
 * Base AsyncTask for work driven by a JsonExchange, which builds outgoing JSON and receives
 * results. Subclasses supply doInBackground, and onPostExecute tells the optional TaskListener
 * that the task is done.
 */
package app.tasks;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonTask extends AsyncTask<Object, Void, String> {
    public interface JsonExchange {
        JSONObject createJson();
        void handleResult(JSONObject json);
    }

    public interface TaskListener {
        public void onTaskFinished(JsonTask task);
    }

    private TaskListener listener;
    protected final JsonExchange exchange;

    public JsonTask(JsonExchange exchange) {
        this.exchange = exchange;
    }

    @Override
    protected void onPostExecute(String result){
        if(listener!=null){
            listener.onTaskFinished(this);
        }
    }

    public void execute(ThreadPoolExecutor threadPoolExecutor) {
        // Runs on the caller's pool instead of AsyncTask's default executor, with no parameters
        // passed.
        this.executeOnExecutor(threadPoolExecutor);
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }
}
