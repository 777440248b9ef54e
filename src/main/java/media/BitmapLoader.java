/*
 * Fetches an image over HTTP on a background thread and hands the decoded Bitmap, or null, to a
 * callback on the main thread. loadBitmap submits a FetchTask and keeps its Future. The task opens
 * the connection through openConnection and decodes the body on HTTP 200. It posts the matching
 * notify method through a main-looper Handler and closes its own stream and connection in finally.
 */
package media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Manager that retrieves images from URLs.
 */
public class BitmapLoader {

    public interface BitmapCallback {
        void onBitmapLoaded(@Nullable Bitmap bitmap);
    }

    /**
     * Future of the most recent loadBitmap call; each new call overwrites the previous one.
     */
    @VisibleForTesting
    Future<Bitmap> future;

    @VisibleForTesting
    HttpURLConnection connection = null;

    @VisibleForTesting
    InputStream inputStream = null;

    @VisibleForTesting
    BitmapCallback callback;

    public BitmapLoader(BitmapCallback callback) {
        this.callback = callback;
    }

    private class FetchTask implements Callable<Bitmap> {

        private final String url;
        private final Handler handler;
        private Bitmap bitmap;
        private HttpURLConnection connection = null;
        private InputStream inputStream = null;

        FetchTask(String url) {
            this.handler = new Handler(Looper.getMainLooper());
            this.bitmap = null;
            this.url = url;
        }

        @Override
        public Bitmap call() {
            try {
                // Stored per task so each task releases only its own connection and stream,
                // even when another loadBitmap on the same loader is running.
                connection = openConnection(url);
                // One-second connect and read timeouts; exceeding either throws
                // SocketTimeoutException, an IOException, so the error path posts null.
                connection.setConnectTimeout(1000);
                connection.setReadTimeout(1000);

                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode, so notifySuccess can
                    // still deliver null.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    handler.post(() -> notifySuccess());
                } else {
                    // Any status other than 200 yields a null callback.
                    handler.post(() -> notifyEmpty());
                }
            } catch (IOException e) {
                handler.post(() -> notifyError());
                e.printStackTrace();
            } finally {
                closeResources(inputStream, connection);
            }
            // This value goes to the Future; bitmap stays null after a non-200 response or an
            // IOException.
            return bitmap;
        }

        private void notifyEmpty() {
            notifyCallback(null);
        }

        private void notifySuccess() {
            notifyCallback(bitmap);
        }

        private void notifyError() {
            notifyCallback(null);
        }
    }

    /**
     * Closes the loader's own connection and stream fields, not the ones a FetchTask holds in its
     * shadowing fields.
     */
    @VisibleForTesting
    void closeResources() {
        closeResources(inputStream, connection);
    }

    private static void closeResources(InputStream inputStream, HttpURLConnection connection) {
        // close resources
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {e.printStackTrace();}
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    @VisibleForTesting
    void notifyCallback(Bitmap bitmap) {
        // With a null callback, every notification is a no-op.
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }

    /**
     * Generate HttpURLConnection objects necessary for image acquisition.
     */
    @VisibleForTesting
    HttpURLConnection openConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    public void loadBitmap(String url) {
        // Each call gets its own executor, so several loads on one loader run in parallel and may
        // call back in any order.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        this.future = executor.submit(new FetchTask(url));
    }
}
