/*
 * Holds one HTTP answer as given: status code, body text and header value lists by name, all fixed
 * at construction; the headers map is stored and returned as passed, not copied.
 */
package network;

import java.util.List;
import java.util.Map;

/**
 * The status, body and headers of one API answer.
 */
public class ApiResponse {
    private final int statusCode;
    private final String body;
    private final Map<String, List<String>> headers;

    public ApiResponse(int statusCode, String body, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
