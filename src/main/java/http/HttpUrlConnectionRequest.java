/*
 * Implements the HttpRequest steps on HttpURLConnection and caches the response code, message,
 * headers and body in fields that getResult copies into a new HttpResponse. connection stays null
 * until openConnection succeeds; getResponseCode and getMessage check for that, but the other
 * steps dereference it directly, so the executor's early return on a null URL must come first. I/O
 * failures are logged and swallowed, leaving the cached fields at -1 or null.
 */
package http;

import android.webkit.URLUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import ads.log.AdLog;
import ads.log.MaskUtils;

public class HttpUrlConnectionRequest implements HttpRequest {
    private int method;
    private String url;
    private Map<String, String> requestHeaders;
    private String requestBody;

    /**
     * Defaults that getResult reports when the matching read step fails or never runs.
     */
    private int responseCode = -1;
    private String responseMessage = null;
    private Map<String, String> responseHeaders = null;
    private String responseBody = null;

    private HttpURLConnection connection = null;

    public HttpUrlConnectionRequest(int method, String url, Map<String, String> requestHeaders, String body) {
        this.method = method;
        this.url = url;
        this.requestHeaders = requestHeaders;
        this.requestBody = body;
    }

    /**
     * The real value is sent before masking, so only the log line is shortened; for Authorization,
     * maskTextFromStart receives PREFIX_LENGTH + 8, which is 7 + 8 = 15.
     */
    private void setRequestHeader(String key, String value) throws IllegalArgumentException {
        connection.setRequestProperty(key, value);

        if (key.equals("Authorization")) {
            value = MaskUtils.maskTextFromStart(value, PREFIX_LENGTH + 8);
        }

        AdLog.logDebug(key + " : " + ((value == null) ? "null" : value));
    }

    @Override
    public int getResponseCode() {
        if (connection == null) {
            return -1;
        }

        try {
            responseCode = connection.getResponseCode();
            return responseCode;
        } catch (IOException e) {
            AdLog.logWarning("Failed to get status code");
            AdLog.logWarning(e.toString());
            return -1;
        }
    }

    @Override
    public void writeRequestBody() {
        // A null body skips the write entirely, so requests without a body never open the output
        // stream.
        if (requestBody == null) {
            return;
        }

        try {
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(requestBody);
            out.flush();
            out.close();
            AdLog.logDebug("body : " + requestBody);
        } catch (IOException e) {
            AdLog.logError("Failed to set request body");
        }
    }

    @Override
    public void configureRequest() {
        try {
            // Code 1 maps to GET and code 2 maps to POST; any other code throws a
            // ProtocolException that is caught just below, leaving HttpURLConnection's default
            // method, GET, in place.
            switch (method) {
                case 1:
                    connection.setRequestMethod("GET");
                    break;
                case 2:
                    connection.setRequestMethod("POST");
                    break;
                default:
                    throw new ProtocolException("Invalid method");
            }
        } catch (ProtocolException e) {
            AdLog.logWarning("Failed to init");
            AdLog.logWarning(e.toString());
        }

        // Both the connect and read timeouts are 20000 ms, which is 20 seconds, and are applied
        // even when the method could not be set.
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
    }

    @Override
    public void closeConnection() {

    }

    @Override
    public HttpResponse getResult() {
        // Builds a new object on every call from whatever values the earlier steps cached.
        HttpResponse result = new HttpResponse();
        result.setStatusCode(responseCode);
        result.setMessage(responseMessage);
        result.setHeaders(responseHeaders);
        result.setBody(responseBody);

        return result;
    }

    @Override
    public void setRequestHeaders() {
        if (requestHeaders == null) {
            return;
        }

        // Each header is set independently, so one rejected key or value is logged and skipped
        // while the rest are still applied.
        for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
            try {
                setRequestHeader(entry.getKey(), entry.getValue());
            } catch (IllegalArgumentException e) {
                AdLog.logError("Failed to set request header parameter");
                AdLog.logError(entry.getKey() + " : " + entry.getValue());
            }
        }
    }

    @Override
    public void readResponseHeaders() {
        // The map is reset before the null check, so the result carries an empty map rather than
        // null when no header fields are available.
        responseHeaders = new HashMap<>();

        final Map<String, List<String>> headerFields = connection.getHeaderFields();
        if (headerFields == null) {
            return;
        }

        Set<String> keys = headerFields.keySet();

        String key;
        String value;
        for (String k : keys) {
            key = k;
            // getHeaderField returns the last occurrence of a repeated header, so only one value
            // per name is kept.
            value = connection.getHeaderField(k);

            responseHeaders.put(key, value);
        }
    }

    @Override
    public String readResponseBody() {
        BufferedReader in = null;

        StringBuilder sb = new StringBuilder();
        String line;

        try {
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // readLine removes line terminators, so the lines are joined with no separator; for
            // example, a body of "a\nb" is stored as "ab".
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }

            // Left null when getInputStream or reading throws, which HttpURLConnection does for
            // error statuses such as 404.
            responseBody = sb.toString();
        } catch (IOException e) {
            AdLog.logWarning("Invalid Response Body");
            AdLog.logWarning(e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    AdLog.logWarning("Failed to close reader");
                    AdLog.logWarning(e.toString());
                }
            }
        }

        return responseBody;
    }

    @Override
    public String getMessage() {
        if (connection == null) {
            return null;
        }

        try {
            responseMessage = connection.getResponseMessage();
            return responseMessage;
        } catch (IOException e) {
            AdLog.logWarning("Failed to get message");
            AdLog.logWarning(e.toString());
            return null;
        }
    }

    @Override
    public String openConnection() {
        if (url == null) {
            return null;
        }

        URL requestUrl = null;
        try {
            requestUrl = new URL(url);
        } catch (MalformedURLException e) {
            AdLog.logError("Invalid request URL : " + url);
            AdLog.logError(e.toString());
            return null;
        }

        try {
            // An https URL is cast to HttpsURLConnection; any other scheme is cast to
            // HttpURLConnection.
            if (URLUtil.isHttpsUrl(url)) {
                connection = (HttpsURLConnection) requestUrl.openConnection();
            } else {
                connection = (HttpURLConnection) requestUrl.openConnection();
            }
        } catch (IOException e) {
            AdLog.logError("Failed to create connect instance");
            AdLog.logError(e.toString());
            return null;
        }

        return url;
    }

    @Override
    public void init() {
        AdLog.logDebug("HTTP Request with : HttpURLConnection");
    }

    @Override
    public void request() {
        try {
            // A failed connect is only logged; the following getResponseCode call reports -1 when
            // it also fails.
            connection.connect();
        } catch (IOException e) {
            AdLog.logWarning("Failed to connect");
            AdLog.logWarning(e.toString());
        }
    }
}
