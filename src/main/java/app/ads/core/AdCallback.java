/*
 * Callback with an error-info result hook and a separate completion hook.
 */
package app.ads.core;

import ad.sdk.common.AdErrorInfo;

public interface AdCallback
{
    void onResult(AdErrorInfo errorInfo);

    void onFinished();
}
