/*
 * Gets a deferred deep link and opens it. fetchDeferredLink chooses the plain or authenticated
 * endpoint, builds the query parameters and submits an ApiRequest to the executor. The request's
 * DeferredCallback adds the advertising ID in prepareParams, hands responses to
 * handleDeferredResponse and maps failures to the ApproachCallback. A non-200 status or a
 * FileNotFoundException means that no link exists and ends in onComplete; other failures end in
 * onError. redirectToDeferredLink instead opens the web redirect endpoint inside a given package.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import approach.ApproachCallback;
import approach.ApproachManager;
import approach.ApproachSettings;

import app.intenthelper.IntentUtils;
import app.intenthelper.UrlUtils;

import exception.SloginException;

import network.ApiRequest;
import network.ApiResponse;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import jp.co.weltalin.approach.ApproachLogger;

import org.json.JSONObject;

public class DeferredDataAccessor extends DataAccessor {
  private Context context;
  private ExecutorService executor;

  /**
   * Hooks given to ApiRequest: prepareParams can add request parameters and returns false when
   * they can't be prepared; onResponse and onFailure receive the outcome.
   */
  public interface DeferredCallback {
    boolean prepareParams(Map<String, String> params);
    void onResponse(ApiResponse response);
    void onFailure(Exception ex);
  }

  public DeferredDataAccessor(Context context, ExecutorService executor) {
    this.context = context;
    this.executor = executor;
  }

  private void handleDeferredResponse(ApiResponse response, final ApproachCallback callback) {
    try {

      // Any status other than 200 means no deferred link and is not treated as an error.
      if (response.getStatusCode() != 200) {
        ApproachLogger.debug("DeferredDataAccesssor", "Deferred DeepLink not found.");
        callback.onComplete();
        return;
      }
      String body = response.getBody();
      JSONObject json = new JSONObject(body);
      // A body without a "deeplink" string makes getString throw; that exception is caught below
      // and goes to onError.
      String deepLink = json.getString("deeplink");

      if (!UrlUtils.isUri(deepLink)) {
        ApproachLogger.error("DeferredDataAccesssor", "Deferred DeepLink is broken!!");
        throw new SloginException();
      }

      Uri uri = Uri.parse((deepLink));
      // The caller's callback can veto the link; a vetoed link is only logged, and no intent is
      // opened.
      if (callback.shouldHandleUri(uri)) {
        ApproachLogger.info("DeferredDataAccesssor", "Deferred DeepLinking -> " + uri.toString());
        IntentUtils.openUri(uri, this.context);
      } else {
        ApproachLogger.info("DeferredDataAccesssor", "Deferred DeepLinking canceled!!");
      }
    } catch (Exception e) {
      ApproachLogger.failure("DeferredDataAccesssor", "Deferred DeepLinking failed!!", e);
      callback.onError(e);
    }
  }

  protected ApiRequest createRequest(
      String url,
      Map<String,String> params,
      String authorization,
      final ApproachCallback callback) {
    return new ApiRequest(url, params, authorization, new DeferredCallback() {
      @Override
      public void onFailure(Exception ex) {
        ApproachLogger.failure("DeferredDataAccesssor", "Deferred DeepLinking request failed!!", ex);
        // FileNotFoundException はディープリンクなしとして扱う
        if (ex != null && !(ex instanceof FileNotFoundException)) {
          callback.onError(ex);
        } else {
          callback.onComplete();
        }
      }

      @Override
      public boolean prepareParams(Map<String, String> requestParams) {
        String idfa = getIdfa();
        // A null ID means the advertising ID couldn't be read, and false signals that the
        // parameters are incomplete.
        if (idfa != null) {
          requestParams.put("idfa", idfa);
          return true;
        }
        ApproachLogger.error("DeferredDataAccesssor", "Getting IDFA failed!");
        return false;
      }

      @Override
      public void onResponse(ApiResponse response) {
        handleDeferredResponse(response, callback);
      }
    });
  }

  public void fetchDeferredLink(String appIdentifier, Integer sec, @Nullable String authToken, final ApproachCallback callback) {
    ApproachSettings settings = ApproachManager.getSettings();
    String url = null;
    Map<String, String> getParams = new HashMap<>();
    getParams.put("app_identifier", appIdentifier);
    getParams.put("expire", sec.toString());

    // Without a token, the plain endpoint is used and the app ID is added; with a token, the auth
    // endpoint is used and the token goes as authorization instead.
    if (authToken == null) {
      url = buildApiUrl("/v1/deferred");
      getParams.put("appid", settings.getAppId());
    }
    else {
      url = buildApiUrl("/v1/deferredAuth");
    }

    ApiRequest deferredRequest = createRequest(url, getParams, authToken, callback);

    executor.submit(deferredRequest);
  }

  public void redirectToDeferredLink(String fallback, String app_identifier, Integer sec, String packageName) {
    String rdUrl = buildWebUrl("/rd/get_deferred");
    Map<String, String> getParams = new HashMap<>();
    getParams.put("fallback", fallback);
    getParams.put("app_identifier", app_identifier);
    getParams.put("expire", sec.toString());
    String queryString = UrlUtils.buildQueryString(getParams);

    // The fallback, identifier and expiry travel as query parameters, and the URL is opened inside
    // the given package.
    Uri uri = Uri.parse(rdUrl + "?" + queryString);
    IntentUtils.openUriInPackage(uri, this.context, packageName);
  }


  public String buildWebUrl(String path) {
    ApproachSettings settings = ApproachManager.getSettings();
    return settings.getHttpsBase() + settings.getWebHost() + path;
  }

  public String buildApiUrl(String path) {
    ApproachSettings settings = ApproachManager.getSettings();
    // A system property "approach.api.url" replaces the settings' scheme and host, and the path is
    // appended either way.
    return System.getProperty("approach.api.url", settings.getHttpBase() + settings.getApiHost()) + path;
  }

  public String getIdfa() {
    try {
      // getAdvertisingIdInfo blocks and throws IllegalStateException on the main thread, so this
      // method must run off it; every failure returns null.
      AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
      if (adInfo != null) {
        String limitedAdTracking = adInfo.getId();
        if (!limitedAdTracking.equals("00000000-0000-0000-0000-000000000000")) {
          return limitedAdTracking;
        }
      }
    } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
      ApproachLogger.warn("DeferredDataAccesssor", "failed to get IDFA.", e);
    } catch (IllegalStateException e) {
      ApproachLogger.warn("DeferredDataAccesssor", "This method cannot be called in main thread!.", e);
    }
    return null;
  }
}
