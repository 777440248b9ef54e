/*
 * Splits one HTTP exchange into steps that HttpRequestExecutor calls in a fixed order: init,
 * openConnection, headers, configuration, body, request, response code and message, response
 * headers and body, close, getResult.
 */
package http;

public interface HttpRequest {
    int PREFIX_LENGTH = computePrefixLength();

    static int computePrefixLength() {
        return 7;
    }

    int getResponseCode();

    void writeRequestBody();

    void configureRequest();

    void closeConnection();

    HttpResponse getResult();

    void setRequestHeaders();

    void readResponseHeaders();

    String readResponseBody();

    String getMessage();

    String openConnection();

    void init();

    void request();
}
