/*
 * Sends one UTF-8 body by HTTP POST to a given URL with caller-supplied headers and returns the
 * response status code, or 0 when no code was read. post logs the headers with any Authorization
 * value masked and writes the body with a fixed content length. It classifies the status only for
 * logging, and it logs network failures instead of throwing them. The static isSuccess and
 * isClientError helpers let callers classify the returned code. getStatusCode is a separate,
 * overridable instance method wrapping the status read.
 */
package jp.co.weltalin.android.yas.core;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * 送信処理を行う
 */

class BeaconSender {

    /**
     * サーバに送信する
     *
     * @param urlStr ログの送信先
     * @param headers リクエストヘッダ
     * @param body 送信予定のログ
     * @return 送信完了時のステータスコード
     */
    int post(@NonNull String urlStr, Map<String, String> headers, @NonNull String body) {

        // Stays 0 if an exception is thrown before the response code is read; both isSuccess and
        // isClientError return false for 0.
        int statusCode = 0;
        HttpURLConnection http = null;
        InputStream in = null;
        StringBuilder headerLog = new StringBuilder();
        InputStream errorStream = null;

        try {
            URL url = new URL(urlStr);

            http = (HttpURLConnection)url.openConnection();

            http.setDoOutput(true);
            // Fixed-length streaming needs the byte count, not the character count: a body of "あ"
            // is 1 char but 3 UTF-8 bytes, so the declared length is 3.
            http.setFixedLengthStreamingMode(body.getBytes("UTF-8").length);
            // The connect and read timeouts are 5000 ms each, that is 5 seconds.
            http.setConnectTimeout(5000);
            http.setReadTimeout(5000);

            Logger.debug("送信先url: " + urlStr);

            // Null keys are skipped because HttpURLConnection.setRequestProperty rejects a null
            // key.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // keyがnullのヘッダは設定しない
                if (header.getKey() == null) {
                    continue;
                }

                http.setRequestProperty(header.getKey(), header.getValue());
                // Builds a copy of the headers used only for logging; an Authorization value is
                // replaced by **** whatever the case of the header name.
                headerLog.append("[")
                        .append(header.getKey())
                        .append("] ")
                        .append("Authorization".equalsIgnoreCase(header.getKey()) ? "****" : header.getValue())
                        .append("\n");
            }

            Logger.debug("リクエストヘッダー: " + headerLog);
            Logger.debug("リクエストボディ: " + body);

            OutputStream out = new BufferedOutputStream(http.getOutputStream());
            out.write(body.getBytes("UTF-8"));
            // Closing flushes the buffered body, so the whole body is sent before the response
            // code is read below.
            out.close();

            statusCode = getStatusCode(http);
            // Only 202 Accepted takes this branch; other 2xx codes such as 200 reach the final
            // else, although isSuccess accepts them.
            if (statusCode == HttpURLConnection.HTTP_ACCEPTED) {
                Logger.debug("リクエストに成功しました。");
            } else {
                if (statusCode >= 500) {
                    Logger.info("サーバーでエラーが発生しました。");
                } else if (statusCode >= 400) {
                    Logger.info("リクエストが不正です。");
                } else {
                    Logger.info("リクエストに失敗しました。");
                }

            }

            Logger.debug("ステータスコード: " + String.valueOf(statusCode));

            in  = new BufferedInputStream(http.getInputStream());

        } catch (FileNotFoundException e) {
            // 404エラーなど
            if (http != null) {
                // getInputStream throws FileNotFoundException for responses such as 404, after
                // statusCode has already been set; the error stream is taken here only so finally
                // can close it.
                errorStream = http.getErrorStream();
            }
        } catch (UnknownHostException e) {
            Logger.info("データ送信に失敗しました。存在しないサーバーを指定しています。");
            Logger.error(e);
        } catch (UnsupportedEncodingException e) {
            Logger.info("データ送信に失敗しました。サポートしていないエンコーディングが指定されています。");
            Logger.error(e);
        } catch (SSLException e) {
            Logger.info("データ送信に失敗しました。SSL証明書が不正です。");
            Logger.error(e);
        } catch (SocketTimeoutException e) {
            Logger.info("データ送信に失敗しました。タイムアウトが発生しました。");
            Logger.error(e);
        } catch (IOException e) {
            // 上記以外のIOException
            Logger.info("Kirby Beaconへのデータ送信に失敗しました。");
            Logger.error(e);
        } finally {

            // Streams are closed and the connection is disconnected on every path, and close
            // failures are ignored so they cannot stop the status from being returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // do nothing
                }
            }

            if (errorStream != null) {
                try {
                    errorStream.close();
                } catch (IOException e) {
                    // do nothing
                }
            }

            if (http != null) {
                http.disconnect();
            }

        }

        return statusCode;
    }

    /**
     * 送信完了時のステータスコードを取得する
     *
     * @param http リクエスト完了したhttpコネクション
     * @return ステータスコード
     * @throws IOException ステータスコードの取得に失敗した場合
     */
    int getStatusCode(HttpURLConnection http) throws IOException {
        return http.getResponseCode();
    }

    /**
     * Any 2xx code counts, for example 200 or 202; the 0 from a failed post does not.
     */
    static boolean isSuccess(int statusCode) {
        return (200 <= statusCode && statusCode <=299);
    }

    static boolean isClientError(int statusCode) {
        return (400 <= statusCode && statusCode <=499);
    }
}
