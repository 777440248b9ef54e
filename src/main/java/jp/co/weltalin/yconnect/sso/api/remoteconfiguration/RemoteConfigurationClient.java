/*
 * Fetches a remote configuration document by HTTP GET and keeps the parsed result for later reads.
 * fetch sends the client id, SDK version and OS as query parameters and rejects any status other
 * than 200. It then takes a validity period from the response headers and builds a
 * RemoteConfiguration from the body. getConfiguration returns null until a fetch succeeds. A
 * failed fetch keeps any earlier result, because the field is assigned only after parsing
 * succeeds.
 */
package jp.co.weltalin.yconnect.sso.api.remoteconfiguration;

import net.calnovan.AppLogger;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.http.HttpClient;
import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;

import org.json.JSONException;

public class RemoteConfigurationClient {

    private static final String TAG = "b";

    private String url;
    private String clientId;

    private RemoteConfiguration configuration;

    private HttpClient httpClient;

    public RemoteConfigurationClient(@NonNull String url, @NonNull String clientId) {
        this.url = url;
        this.clientId = clientId;

        // One HttpClient is reused; its status, headers and body reflect the latest request, so
        // fetch reads them right after requestGet.
        httpClient = new HttpClient();
    }

    /**
     * RemoteConfigurationの取得処理を行う。
     *
     * @throws RemoteConfigurationException RemoteConfiguraionの処理中に、エラーがあった場合に呼ばれる。
     */
    @WorkerThread
    public void fetch() throws RemoteConfigurationException {

        // Build Query Parameters
        HttpParameters parameters = new HttpParameters();
        parameters.put("client_id", clientId);
        parameters.put("sdk_version", YJLoginManager.getVersion());
        parameters.put("os", "Android");

        HttpHeaders header = new HttpHeaders();

        int timeoutTime;
        String responseBody;
        try {
            httpClient.requestGet(url, parameters, header);
        } catch (IOException e) {
            AppLogger.error(TAG, "network error has occurred.");
            // IO failures carry the code network_error, while a bad status and unparsable JSON
            // share remote_configuration_error, so callers can tell connectivity problems apart.
            throw new RemoteConfigurationException(
                    "network_error", "network error has occurred");
        }

        // Check Http Response Error Code.
        if (httpClient.getStatusCode() != 200) {
            // Only exactly 200 passes; a 204 or a redirect status also fails here.
            AppLogger.error(TAG, "An unexpected error has occurred.");
            throw new RemoteConfigurationException(
                    "remote_configuration_error", "An unexpected error has occurred");
        }

        // Set value of timeout time from http headers.
        Integer timeoutTimeSec = httpClient.getResponseHeaders().getTimeoutSeconds();
        // The header is in seconds and is converted to milliseconds, so 30 becomes 30000; without
        // it the default is 60 × 15 × 1000 = 900000 ms.
        if (timeoutTimeSec == null) {
            timeoutTime = 60 * 15 * 1000;  // Timeout time is 15 mins.
        } else {
            timeoutTime = timeoutTimeSec * 1000;
        }

        // Try JSON Parsing
        responseBody = httpClient.getResponseBody();
        try {
            // The field is replaced only on successful parsing; a JSONException leaves the
            // previous configuration untouched.
            configuration = new RemoteConfiguration(responseBody, timeoutTime);
        } catch (JSONException e) {
            AppLogger.error(TAG, "JSON parse error has occurred.");
            throw new RemoteConfigurationException(
                    "remote_configuration_error", "An unexpected error has occurred");
        }
    }

    public RemoteConfiguration getConfiguration() {
        return configuration;
    }
}
