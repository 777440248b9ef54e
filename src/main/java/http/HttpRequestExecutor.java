/*
 * Drives an HttpRequest through its steps in order, writing a debug log line for each stage, and
 * returns the request's assembled HttpResponse. It returns null only when openConnection returns
 * null; failures in later steps still produce a response with default fields.
 */
package http;

import ads.log.AdLog;

import listener.HttpListener;

public class HttpRequestExecutor {

    private HttpRequest connection;

    public HttpRequestExecutor(HttpRequest connection, HttpListener listener) {
        this.connection = connection;
    }

    /**
     * Headers and method are set before the body is written, because HttpURLConnection opens the
     * connection when its output stream is requested and rejects header changes after that. The
     * response code and message are read before the headers and body so their cached values reach
     * getResult.
     */
    public HttpResponse execute() {
        connection.init();

        String url = connection.openConnection();
        if (url == null) {
            return null;
        }

        AdLog.logDebug("[ START HTTP REQUEST ]");
        AdLog.logDebug("Request URL : " + url);

        AdLog.logDebug("[ HTTP HEADER ]");
        connection.setRequestHeaders();
        connection.configureRequest();

        AdLog.logDebug("[ HTTP BODY ]");
        connection.writeRequestBody();
        connection.request();

        AdLog.logDebug("[ HTTP RESPONSE ]");
        AdLog.logDebug("HTTP Response Code : " + connection.getResponseCode());
        AdLog.logDebug("HTTP Response Message : " + connection.getMessage());
        connection.readResponseHeaders();
        connection.readResponseBody();

        connection.closeConnection();

        return connection.getResult();
    }
}
