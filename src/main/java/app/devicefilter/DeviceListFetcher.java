/*
 * Downloads the device-list JSON on a background thread, turns it into a DeviceFilter and reports
 * the outcome on the main thread through FetchCallback. fetchDeviceList submits a FetchTask. Its
 * call opens the connection and reads the body. It then posts either the parsed filter or a
 * failure to deliverResult through a main-looper Handler, and failures are reported as blocked
 * with no JSON. The connection and stream live in fields of the fetcher, so closeConnection, run
 * after every attempt, can release them.
 */
package app.devicefilter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DeviceListFetcher {
    /**
     * DeviceList取得コンストラクタ
     */
    public DeviceListFetcher(FetchCallback callback) {
        this.callback = callback;
    }

    /**
     * 配信停止対象端末一覧を取得する
     */
    public void fetchDeviceList(String url) {
        // Each call makes a new single-thread executor and replaces the stored future, so calls
        // are not queued behind one another.
        future = Executors.newSingleThreadExecutor().submit(new FetchTask(url));
    }

    /**
     * リスナを通して結果を通知
     */
    @VisibleForTesting
    void deliverResult(DeviceFilter deviceFilter) {
        if(callback!=null){
            // A null filter comes from a non-200 reply or an I/O error and is reported as blocked
            // with null JSON.
            if(deviceFilter!=null) {
                callback.onFetched(deviceFilter.isBlocked(), deviceFilter.json);
            } else {
                callback.onFetched(true, null);
            }
        }
    }

    /**
     * URL接続
     */
    @VisibleForTesting
    HttpURLConnection openConnection2(String urlAddress) throws IOException{
        URL url = new URL(urlAddress);
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * JSON 受信処理
     */
    private class FetchTask implements Callable<DeviceFilter> {
        /**
         * Posting through the main looper makes deliverResult, and so the callback, run on the
         * main thread instead of the worker.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private DeviceFilter result = null;
        private final String url;

        FetchTask(String url) {
            this.url = url;
        }

        /**
         * 一覧取得失敗
         */
        private void postNullResult(){
            deliverResult(null);
        }

        /**
         * 一覧取得成功
         */
        private void postResult() {
            deliverResult(result);
        }

        /**
         * エラー
         */
        private void postError() {
            deliverResult(null);
        }

        /**
         * 一覧取得の実処理部分
         */
        @Override
        public DeviceFilter call() {
            ByteArrayOutputStream output;

            try {
                connection = openConnection2(url);
                // Three-second connect and read limits; a timeout surfaces as IOException and is
                // reported as a failure.
                connection.setConnectTimeout(3 * 1000);
                connection.setReadTimeout(3 * 1000);
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    output = new ByteArrayOutputStream();
                    inputStream = new BufferedInputStream(connection.getInputStream());

                    int size;
                    byte[] buffer = new byte[1024];
                    while ((size = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, size);
                    }

                    // Bytes are decoded with the platform default charset.
                    String body = new String(output.toByteArray());
                    result = new DeviceFilter(body);

                    // リスナーにを通して結果を通知
                    handler.post(() -> postResult());
                } else {
                    // 一覧取得失敗
                    handler.post(() -> postNullResult());

                    // レスポンスを失敗した場合は、処理停止
                    return null;
                }
            } catch (IOException e) {
                // エラー
                handler.post(() -> postError());
                e.printStackTrace();
            } finally {
                // Runs on the success, non-200 and error paths alike; the posted delivery already
                // holds its filter, so closing here does not affect it.
                closeConnection();
            }
            return result;
        }

    }

    @VisibleForTesting
    void closeConnection() {
        // Either field may still be null when the connection or stream was never opened, hence the
        // checks.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (connection != null) {
            connection.disconnect();
        }
    }


    /**
     * 送受信の状態管理
     */
    @VisibleForTesting
    Future<DeviceFilter> future;
    @VisibleForTesting
    HttpURLConnection connection = null;
    @VisibleForTesting
    BufferedInputStream inputStream = null;

    /**
     * Callback for JSON fetched from the URL passed to fetchDeviceList.
     */
    public interface FetchCallback {
        public void onFetched(boolean isBlocked, String json);
    }

    /**
     * Callback to notify JSON fetch finish state.
     */
    @VisibleForTesting
    FetchCallback callback;
}
