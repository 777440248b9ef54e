/*
 * Base AsyncTask whose subclasses do their work in doInBackground and record any failure in the
 * exception field. onPostExecute then reports completion to the callback, passing that exception,
 * or null on success, and skips the report when no callback was given.
 */
package net.calnovan;

import android.os.AsyncTask;

public class CallbackAsyncTask<Params, Result> extends AsyncTask<Params, Void, Result> {

    private static final String TAG = "c";

    protected NetworkException exception = null;
    protected TaskCallback callback;
    /**
     * コンストラクタ
     *
     * @param callback コールバック
     */
    public CallbackAsyncTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (exception != null) {
            AppLogger.logVerbose(TAG, "In PostExecute Exception exist.");
            if (callback != null) {
                callback.onComplete(exception);
            }
        } else {
            if (callback != null) {
                callback.onComplete(null);
            }
        }
    }

    /**
     * Subclasses must override this, because calling the base version throws AbstractMethodError
     * on the background thread.
     */
    protected Result doInBackground(@SuppressWarnings("unchecked") Params... params) {
        //Must override.
        throw new AbstractMethodError();
    }
}
