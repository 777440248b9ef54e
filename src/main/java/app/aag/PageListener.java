/*
 * Callbacks for page loading: status or error events, response data, loaded URLs and completion.
 */
package app.aag;

import java.net.URL;

public interface PageListener {
    void onEvent(int state, int errorCode, String errorMessage);
    void onData(AdResponseData data);

    void onUrlLoaded(URL url);
    void onFinished();
}
