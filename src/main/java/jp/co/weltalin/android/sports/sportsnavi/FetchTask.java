/*
 * Runs a status request in the background through the AagAdResult base class and reports the
 * outcome to a ResultCallback when the task completes. doInBackground stops at a failing
 * requestNoticeStatus, optionally follows with runAction when the inherited retryOnFailure flag is
 * set, and onPostExecute maps the result code to one of the four callback methods.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;

public class FetchTask extends AagAdResult<Void, String> {
    private ResultCallback callback;

    public interface ResultCallback {
        void onSuccess(boolean updated);
        void onError(String message);
        void onFinished();
        void onExpired();
    }

    @Override
    protected CheckResult doInBackground(Void... voids) {
        CheckResult result = requestNoticeStatus();
        // Any non-zero code from requestNoticeStatus ends the task with that result, so runAction
        // is skipped.
        if (result.code != 0) {
            return result;
        }
        if (retryOnFailure) {
            return runAction();
        }

        return new CheckResult();
    }

    @Override
    protected void onPostExecute(AagAdResult.CheckResult result) {
        // Codes other than 0, 1, 2 and 4 reach no callback.
        switch (result.code) {
            case 0:
                callback.onSuccess(updated);
                break;

            case 2:
                callback.onError(result.message);
                break;

            case 1:
                callback.onFinished();
                break;
            case 4:
                callback.onExpired();
                break;
        }
    }

    public FetchTask(String authKey, final ResultCallback callback, String agRequest, boolean retryOnFailure, Context context) {
        super(authKey, agRequest, retryOnFailure, context);
        this.callback = callback;
    }
}
