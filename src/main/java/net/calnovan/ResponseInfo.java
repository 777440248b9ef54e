/*
 * Holder, with final fields, for a status code, an error code, a message and a header map. The map
 * reference is stored as given, so changes to that map remain visible through this object.
 */
package net.calnovan;

import java.util.Map;

public class ResponseInfo {

    public final int statusCode;

    public final int errorCode;

    public final String message;

    public final Map<String, String> headers;

    public ResponseInfo(int statusCode, int errorCode, String message, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.message = message;
        this.headers = headers;
    }

    // errorCode を指定しないときは -1 を設定する
    public ResponseInfo(int statusCode, String message, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.errorCode = -1;
        this.message = message;
        this.headers = headers;
    }
}
