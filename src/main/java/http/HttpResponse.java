/*
 * Holds the status code, message, headers and body of one exchange and is filled by
 * HttpUrlConnectionRequest.getResult. A status of -1 or a null field means that value was never
 * obtained.
 */
package http;

import java.util.Map;

public class HttpResponse {

    private int statusCode;
    private String message;
    private Map<String, String> headers;
    private String body;

    public HttpResponse() {
        // The -1 default matches the -1 that HttpUrlConnectionRequest keeps when no response code
        // could be read.
        statusCode = -1;
        message = null;
        headers = null;
        body = null;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * レスポンスメッセージを設定する
     *
     * @param message レスポンスメッセージ
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * レスポンスボディを設定する
     *
     * @param body レスポンスボディ
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * レスポンスヘッダーを設定する
     *
     * @param headers レスポンスヘッダー
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * レスポンスコードを設定する
     *
     * @param statusCode レスポンスコード
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
