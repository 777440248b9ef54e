/*
 * Sends one HTTPS request through HttpsURLConnection and then exposes the response. The
 * constructor parses the URL and keeps the header map. post calls sendRequest with method code 4,
 * which opens the connection, sets the timeouts, method and headers, writes a form-encoded body
 * and connects. The response getters all read the same connection field, so until a connection has
 * been opened they return null, an empty string or 0. Errors are logged and swallowed rather than
 * thrown, so callers see a failure only through the response code, headers or body.
 */
package app.net;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import net.calnovan.AppLogger;

public class PushRequest {
    /**
     * Thirty seconds, used for both the connect timeout and the read timeout.
     */
    private int timeoutMillis = 30 * 1000;
    // 2: POST, 3: DELETE, 4: PUT
    private int method = 0;
    private boolean requestSent = false;
    private URL url = null;
    private Map<String, String> requestParams = null;
    /**
     * Filled on the first getResponseHeaders call and returned from then on.
     */
    private Map<String, String> responseHeaders = null;
    private Map<String, String> bodyParams = null;
    private Context context = null;

    /**
     * Stays null until openConnection creates it, and every response getter checks it first.
     */
    @Nullable
    private HttpsURLConnection connection = null;

    /**
     * コンストラクタ<br/>
     *
     * @param context {@link Context} 実行コンテキスト
     * @param noCacheUrl {@link String} 問い合わせ先URL
     * @param noCacheParms {@link java.util.Map} リクエストヘッダ
     */
    public PushRequest(Context context, String noCacheUrl, Map<String, String> noCacheParms) {
        // A malformed URL leaves url null. The constructor still succeeds, and the failure shows
        // later when openConnection returns false.
        this.context = context;
        this.setUrl(noCacheUrl);
        this.requestParams = noCacheParms;
    }

    /**
     * https 接続を生成する
     *
     * @return	true:生成成功 false:生成失敗
     */
    private boolean openConnection() {
        if (this.url == null) {
            // URL不正
            return false;
        }

        try {
            // Only creates and configures the connection; no network traffic happens until
            // writeRequest.
            this.connection = (HttpsURLConnection)this.url.openConnection();

            // 信頼された証明書の取り扱い設定
            final TrustManagerProvider trustManagerProvider = new TrustManagerProvider();
            final TrustManager[] trustManagers = trustManagerProvider.getTrustManagers();
            SSLContext sc = SSLContext.getInstance( "TLS" );
            // With the provider shown returning null, SSLContext.init uses the platform's default
            // trust managers.
            sc.init( null, trustManagers, null );
            this.connection.setSSLSocketFactory(sc.getSocketFactory());

            return true;
        } catch (NoSuchAlgorithmException | KeyManagementException | IOException e) {
            AppLogger.logVerbose("PushHttpRequest", e.toString());
            return false;
        }
    }

    /**
     * 送信メイン
     *
     */
    private void writeRequest() {
        OutputStream os = null;
        BufferedWriter writer;
        try {
            // Timeouts and the method must be set before the output stream is opened or connect is
            // called, because HttpURLConnection refuses these changes once connected.
            this.connection.setConnectTimeout(this.timeoutMillis);
            this.connection.setReadTimeout(this.timeoutMillis);

            if (2 == this.method) {
                this.connection.setRequestMethod("POST");
                this.connection.setDoOutput(true);
            } else if (3 == this.method) {
                this.connection.setRequestProperty("X-HTTP-Method-Override", "DELETE");
                this.connection.setRequestMethod("POST");
                this.connection.setDoOutput(true);
            } else if (4 == this.method) {
                this.connection.setRequestMethod("PUT");
                this.connection.setDoOutput(true);
            }

            // コンストラクタで渡されたヘッダ情報を設定する。
            if (this.requestParams != null) {
                // The constructor's map is read here at send time, so changes the caller makes to
                // it before sending still take effect.
                for (String key: this.requestParams.keySet()) {
                    this.connection.setRequestProperty(key, this.requestParams.get(key));
                }
            }

            // body を writer で書き込む
            if(this.bodyParams != null) {
                // The body is copied into a new HashMap, so the order of pairs in the body follows
                // HashMap iteration, not the caller's map.
                Map<String, String> params = new HashMap<>();
                for (String key : this.bodyParams.keySet()) {
                    params.put(key, this.bodyParams.get(key));
                }

                // An empty body map writes nothing and never opens the output stream, so the
                // request goes out without a body.
                if(!params.isEmpty()) {
                    os = this.connection.getOutputStream();
                    // The body is UTF-8 form encoding, e.g. {a=1, b=x y} becomes a=1&b=x+y, in
                    // HashMap order.
                    writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    String encodedParams = encodeParams(params);
                    writer.write(encodedParams);
                    writer.flush();
                    writer.close();
                    os.close();
                }
            }

            // When a body was written, getOutputStream has already connected and this call does
            // nothing; without a body, this is the call that connects.
            this.connection.connect();

        } catch (Exception e) {
            AppLogger.logVerbose("PushHttpRequest", e.toString());
        } finally {
            // Closes the stream if an exception skipped the close inside the try.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * InputStream を読み取る
     *
     * @param is	{@link InputStream} インプットストリーム
     * @return	{@link String} 変換された文字列
     */
    public static String readStream(InputStream is){
        // Decodes with the platform default charset, not an explicit UTF-8.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        try {
            String line;
            while ((line = br.readLine()) != null) {
                // Every line, including the last, gets a trailing newline, and CRLF line endings
                // become LF; "a\r\nb" reads back as "a\nb\n".
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            AppLogger.logVerbose("PushHttpRequest", e.toString());
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                AppLogger.logVerbose("PushHttpRequest", e.toString());
            }
            try {
                br.close();
            } catch (IOException e) {
                AppLogger.logVerbose("PushHttpRequest", e.toString());
            }
        }

        // If reading fails partway, returns whatever was read before the error.
        return sb.toString();
    }

    /**
     * URL を設定する<br/>
     *
     * @param url	{@link String} 問い合わせ先URL
     * @return	true:設定成功 false:設定失敗
     */
    private boolean setUrl(String url) {
        try {
            // Only the URL syntax is checked here; nothing is contacted.
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            AppLogger.logError("PushHttpRequest", e.toString());
            return false;
        }

        return true;
    }

    /**
     * 送信要求(sendRequest実行)
     *
     * @param method	{@link int} HTTP メソッド
     * @param bodyParams	{@link Map} http body パラメータ
     */
    private void sendRequest(int method, Map<String, String> bodyParams) {
        // Stored in fields because writeRequest reads the method and body from there rather than
        // from parameters.
        this.bodyParams = bodyParams;
        this.method = method;

        // If opening fails, nothing is sent and connection may still be null, in which case the
        // getters report null, an empty string or 0.
        if (this.openConnection()) {
            this.writeRequest();
        } else {
            AppLogger.logError("PushHttpRequest", "cannot send request due to failure of createConnection");
        }
    }

    /**
     * Map をエンコードして key=value型にする.
     *
     * @param params	{@link Map} リクエストbody パラメータ
     * @return	{@link String} エンコードされ、 key=value 型に変換された文字列
     */
    public static String encodeParams(Map<String, String> params) {
        StringBuilder result = new StringBuilder();
        // prefix is empty before the first pair and "&" afterwards, so pairs are joined with no
        // leading or trailing separator. {q=a b} gives "q=a+b", and an empty map gives "".
        String prefix = "";
        try {
            for(String key : params.keySet()) {
                String value = params.get(key);
                result.append(prefix);
                result.append(URLEncoder.encode(key, "utf-8"));
                result.append("=");
                result.append(URLEncoder.encode(value, "utf-8"));
                prefix = "&";
            }
        } catch (UnsupportedEncodingException e) {
            AppLogger.logWarning("PushHttpRequest", e.getMessage());
            // An encoding failure discards the whole body rather than returning part of it.
            return "";
        }

        return result.toString();
    }

    /**
     * {@link HttpsURLConnection} のヘッダ情報を取得する。<br/>
     * 取得後、キャッシュする(インスタンスフィールドに保持する)
     *
     * @return	{@link java.util.HashMap} ヘッダ情報
     */
    @Nullable
    public Map<String, String> getResponseHeaders() {
        if (this.connection == null) {
            return null;
        }

        if (this.responseHeaders == null) {
            this.responseHeaders = new HashMap<>();

            Map<String, List<String>> headerFields = this.connection.getHeaderFields();

            for (String key : headerFields.keySet()) {
                // The status line comes under a null key and is skipped. Keys are lowercased and
                // each later value overwrites the earlier one, so Set-Cookie and set-cookie
                // collapse into one entry holding the last value.
                for (String v : headerFields.get(key)) {
                    if (key != null) {
                        responseHeaders.put(key.toLowerCase(), v);
                        AppLogger.logDebug("PushHttpRequest", key + ":" + v);
                    }
                }
            }
        }

        return this.responseHeaders;
    }

    /**
     *	response 取得
     *
     * @return	{@link InputStream} インプットストリーム
     */
    @Nullable
    public InputStream getResponseStream() {
        if(this.connection == null) {
            return null;
        }

        try {
            // An error status reported as FileNotFoundException, such as 404, returns the error
            // body instead; any other IOException ends in null.
            return this.connection.getInputStream();
        } catch (FileNotFoundException e) {
            return this.connection.getErrorStream();
        } catch (IOException e) {
            AppLogger.logVerbose("PushHttpRequest", e.toString());
        }

        return null;
    }

    /**
     * レスポンスボディを読み取る
     *
     * @return	{@link String} レスポンスボディ
     */
    public String getResponseBody() {
        final InputStream is = getResponseStream();
        // Returns "" when there is no connection or no stream could be obtained.
        if (is == null) {
            AppLogger.logVerbose("PushHttpRequest", "ResponseStream is null");
            return "";
        }

        String body = "";
        try {
            body = readStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * レスポンスコードを取得
     *
     * @return	{@link int} レスポンスコード
     */
    public int getResponseCode() {
        try {
            if(this.connection == null) {
                // 0 is returned when there is no connection or the status could not be read, never
                // as an HTTP status.
                return 0;
            } else {
                return this.connection.getResponseCode();
            }
        } catch (IOException e) {
            AppLogger.logVerbose("PushHttpRequest", e.toString());
        }

        return 0;
    }

    /**
     * PUT リクエストを https で送信する
     *
     * @param bodyParams	{@link Map} http body パラメータ
     */
    public void post(Map<String, String> bodyParams) {
        // Sends method code 4, which writeRequest turns into a PUT. The network I/O runs on the
        // calling thread and blocks until connect returns.
        this.sendRequest(4, bodyParams);
    }
}
