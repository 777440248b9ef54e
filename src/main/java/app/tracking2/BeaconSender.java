/*
 * Sends an HTTP request to a beacon URL off the caller's thread, optionally adding a random r
 * query parameter. The caller gets no result, and failures are only logged.
 */
package app.tracking2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.RejectedExecutionException;

import ads.log.AdLog;
import ads.log.TaskExecutor;
import ads.log.ThreadUtils;

import http.HttpRequests;
import http.HttpResponse;

public class BeaconSender {

    @SuppressLint("TrulyRandom")
    private static String appendRandomParam(String url) {
        // A null URL is passed on unchanged to the request.
        if (url == null) return url;
        Random fRandom = new SecureRandom();
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("r", String.valueOf(fRandom.nextDouble()))
                .build().toString();
    }

    public static void send(final Context context, final String url, final Map<String, String> headers, final boolean appendRandomParam) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                sendRequest(context, url, headers, appendRandomParam);
            }
        };

        // The shared executor is preferred; if it is not running or rejects the task, a new thread
        // runs it instead.
        if (TaskExecutor.isRunning()) {
            try {
                TaskExecutor.submit(task);
                return;
            } catch (RejectedExecutionException e) {
                // fall through...
            }
        }
        ThreadUtils.runOnNewThread(task);
    }

    private static void sendRequest(Context context, final String url, final Map<String, String> headers, final boolean appendRandomParam) {
        AdLog.logDebug("[ START BEACON REQUEST ]");
        HttpResponse response = HttpRequests.request(context, 1, appendRandomParam ? appendRandomParam(url) : url, headers);
        // A null response or any status other than 200 counts as a failure; nothing is retried.
        if (response == null || response.getStatusCode() != 200) {
            AdLog.logWarning("beacon request failed");
        }
    }
}
