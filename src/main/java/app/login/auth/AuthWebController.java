/*
 * Runs a login authorization inside an in-app WebView. startAuthorization replaces the activity
 * layout, sets up the WebView and its clients, and loads the URI. The client callbacks watch for
 * navigation to the login manager's custom URI scheme, parse it into an AuthorizationResult and
 * report it through AuthCallback; errors and the error panel's back link report failure instead.
 * The handled flag lets only the first terminal event report, and later page callbacks are ignored
 * or stopped. Both report paths end in cleanup, which clears the callback and the activity, so
 * each instance serves one authorization.
 */
package app.login.auth;

import net.calnovan.AppLogger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.session.CookieHelper;
import app.session.SessionStore;

import app.login.ui.ProgressMessageHandler;
import app.login.ui.SslErrorPolicy;

import login.DeviceUtils;
import login.LoginUrlParser;
import login.UserAgentProvider;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;
import jp.co.weltalin.yconnect.sdk.R;
import jp.co.weltalin.yconnect.sso.LinearLayoutWithListener;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

@SuppressLint("SetJavaScriptEnabled")
public class AuthWebController {
  private static final String logTag = "c";

  private Activity activity;
  private YJLoginManager loginManager;
  /**
   * Becomes true at the first terminal event (a custom-scheme redirect, an account error page or
   * the back link); from then on, errors are ignored and navigation is blocked.
   */
  private boolean handled;

  private AuthCallback callback;
  private WebView webView;
  private LinearLayoutWithListener expandableLayout;
  /**
   * Receives message 1 while a page loads and 2 when it finishes; it is attached to the activity
   * here and detached in cleanup.
   */
  private ProgressMessageHandler messageHandler;

  public AuthWebController(FragmentActivity activity) {
    messageHandler = new ProgressMessageHandler();
    this.activity = activity;
    messageHandler.attach(activity);
  }

  /**
   * Disables the tapped view for 1000 ms so that repeated taps do not fire the action again; the
   * Handler posts back to the thread that called this method.
   */
  private void disableViewBriefly(final View view) {
    view.setEnabled(false);
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        view.setEnabled(true);
      }
    }, 1000);
  }

  public WebView getWebView() {
    return webView;
  }

  public void startAuthorization(@NonNull Uri uri, @NonNull AuthCallback callback) {
    this.callback = callback;
    // The layout must be set before the findViewById calls below, because both views come from it.
    activity.setContentView(R.layout.appsso_webview_authorization);

    loginManager = YJLoginManager.getInstance();
    handled = false;

    AppLogger.debug(logTag, "Authorization uri:" + uri.toString());

    webView = (WebView)activity.findViewById(R.id.appsso_webview_authorization);
    // A missing view reports onError(null) and cleans up before the WebView is configured.
    if (webView == null) {
      AppLogger.error(logTag, "WebView is null");
      notifyFailure(null);
      return;
    }
    CookieHelper.setThirdPartyCookies(webView, true);

    expandableLayout = (LinearLayoutWithListener) activity.findViewById(R.id.appsso_expandable_layout);
    if(expandableLayout == null) {
      AppLogger.error(logTag, "linearLayout is null");
      notifyFailure(null);
      return;
    }
    expandableLayout.setRotateListener(new LinearLayoutWithListener.RotateListener() {
      @Override
      public void onRotate(boolean isRotated) {
        // 少し待ってからWebViewのタイマーを再開する
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            webView.resumeTimers();
          }
        }, 200);
      }
    });

    CookieHelper.setThirdPartyCookies(webView, true);
    webView.resumeTimers();
    webView.requestFocus(View.FOCUS_DOWN);
    webView.getSettings().setUseWideViewPort(false);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    webView.getSettings().setBuiltInZoomControls(false);
    webView.getSettings().setSaveFormData(false);
    webView.getSettings().setDomStorageEnabled(true);

    webView.setWebViewClient(new WebViewClient() {
      @SuppressWarnings("deprecation")
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (handled) {
          return;
        }

        boolean connected = DeviceUtils.isNetworkConnected(activity.getApplicationContext());
        // Being online picks the generic error panel (999) and being offline picks the network
        // panel (0).
        showErrorView(connected ? 999 : 0);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (handled) {
          return;
        }

        AppLogger.warn(logTag, "Received Error: errorCode=" + error.getErrorCode() +
            " url=" + request.getUrl());

        // mainFrame以外の場合は処理を行わない
        if (!request.isForMainFrame()) {
          return;
        }

        boolean connected = DeviceUtils.isNetworkConnected(activity.getApplicationContext());
        showErrorView(connected ? 999 : 0);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        if (url.startsWith("https://login.weltalin.co.jp/config/login_verify2") ||
            url.startsWith("https://carrier.login.weltalin.co.jp/softbank/confirmation/yid")) {
          // 本画面到達で履歴をクリアする
          view.clearHistory();
        }
        if (url.startsWith("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/grant")) {
          // grantページに到達したら読み込みを止める
          view.stopLoading();
        }
        // After a terminal event, any further page load that completes is stopped.
        if (handled) {
          view.stopLoading();
        }
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        String scheme = loginManager.getCustomUriScheme();
        if (scheme != null) {
          // This callback and shouldOverrideUrlLoading both check for the custom scheme; the flag
          // makes whichever sees the redirect first the only one that reports.
          if (url.startsWith(scheme) && !handled) {
            handled = true;

            try {
              String sessionId = SessionStore.getSessionId();
              AuthorizationResult result =
                  AuthorizationClient.parseAuthorizationResult(Uri.parse(url), scheme, sessionId);
              notifySuccess(result);
            }
            catch (AuthorizationException e) {
              notifyFailure(e.getError());
            }
          }
        }
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // When the policy returns true, nothing more is done here and no error panel is shown.
        if(SslErrorPolicy.shouldProceed(handler)) {
          return;
        }
        /* 端末の日時が不正な場合は日時設定への導線を表示する */
        if( error.hasError(SslError.SSL_DATE_INVALID) ){
          showErrorView(2);
        }
        else{
          showErrorView(0);
        }
        // Sends the load-finished message too, because no progress callback follows once the error
        // panel is shown.
        notifyLoadFinished();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (handled) {
          // Returning true after a terminal event blocks every further navigation.
          return true;
        }
        String scheme = loginManager.getCustomUriScheme();

        if (scheme != null) {
          if (url.startsWith(scheme)) {
            AppLogger.debug(logTag, "URI is customUriScheme.");

            handled = true;
            try {
              String sessionId = SessionStore.getSessionId();
              AuthorizationResult result =
                  AuthorizationClient.parseAuthorizationResult(Uri.parse(url), scheme, sessionId);
              notifySuccess(result);
            }
            catch (AuthorizationException e) {
              notifyFailure(e.getError());
            }

            return true;
          }
        }

        if (url.startsWith("http:") || url.startsWith("https:")) {
          LoginUrlParser urlParser = new LoginUrlParser(url);
          // Web links outside the account pages open in an external app, so only account pages
          // load in this WebView; among those, an error page ends the flow with "passport_error".
          if (!urlParser.isAccountPage()) {
            openExternalUrl(url);
            return true;
          }
          if (urlParser.isErrorPage()) {
            handled = true;
            notifyFailure("passport_error");
            return true;
          }
        }

        // Other schemes and ordinary account pages fall through to the default WebView handling.
        return super.shouldOverrideUrlLoading(view, url);
      }
    });

    // Webview setting
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // Only 100 counts as finished; every lower progress value sends the started message again.
        if (newProgress == 100) {
          notifyLoadFinished();
        }
        else {
          notifyLoadStarted();
        }
      }
    });

    webView.getSettings().setUserAgentString(UserAgentProvider.buildUserAgent(activity));
    webView.getSettings().setJavaScriptEnabled(true);
    // The cache is cleared before loading, so pages cached by earlier runs are not reused.
    webView.clearCache(true);
    webView.requestFocus(View.FOCUS_DOWN);
    webView.getSettings().setUseWideViewPort(false);

    // open URL
    webView.loadUrl(uri.toString());
  }

  private void notifyLoadStarted() {
    messageHandler.sendMessage(messageHandler.obtainMessage(1));
  }

  private void notifyLoadFinished() {
    messageHandler.sendMessage(messageHandler.obtainMessage(2));
  }

  private void notifyFailure(@Nullable String errorCodeString) {
    if (callback != null) {
      callback.onError(errorCodeString);
    }
    cleanup();
  }

  private void notifySuccess(@NonNull AuthorizationResult result) {
    if (callback != null) {
      callback.onAuthorized(result);
    }
    cleanup();
  }

  /**
   * Clears the rotate listener, the callback and the activity, and detaches the message handler,
   * so later events can neither report nor touch the activity.
   */
  private void cleanup() {
    if (expandableLayout != null) {
      expandableLayout.clearRotateListener();
    }
    callback = null;
    activity = null;
    messageHandler.attach(null);
  }

  private void openExternalUrl(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // MULTIPLE_TASK together with NEW_TASK starts the viewer in a separate task from this login
    // screen.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    activity.startActivity(intent);
  }

  @SuppressLint("SetTextI18n")
  private void showErrorView(int errorCode) {
    View errorView = activity.findViewById(R.id.appsso_webview_network_error);

    TextView errorTitle = (TextView) activity.findViewById(R.id.appsso_error_title);
    TextView errorDescription = (TextView) activity.findViewById(R.id.appsso_error_description);
    Button errorBtn = (Button) activity.findViewById(R.id.appsso_error_btn);
    TextView back = (TextView) activity.findViewById(R.id.appsso_webview_back_link);
    // In every error state, the back link ends the flow with "network_error", whatever code is
    // shown.
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        disableViewBriefly(view);
        handled = true;
        notifyFailure("network_error");
      }
    });

    // The WebView is hidden and the error panel is shown in its place; nothing here switches them
    // back.
    webView.setVisibility(View.GONE);
    errorView.setVisibility(View.VISIBLE);

    switch (errorCode) {
      case 2: // Date invalid error
        errorTitle.setText(R.string.appsso_date_invalid_error_title);
        errorDescription.setVisibility(View.VISIBLE);
        errorDescription.setText(R.string.appsso_date_invalid_error_description);
        // Only the date-error case shows the button, which opens the system date settings; the
        // other cases leave the button as the layout has it.
        errorBtn.setVisibility(View.VISIBLE);
        errorBtn.setText(R.string.appsso_date_invalid_error_button);
        errorBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            disableViewBriefly(view);
            final Intent intent = new Intent();
            intent.setAction(Settings.ACTION_DATE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
          }
        });
        break;
      case 999: // Unknown error
        errorTitle.setText(R.string.appsso_unknown_error_title);
        errorDescription.setVisibility(View.VISIBLE);
        errorDescription.setText(R.string.appsso_webview_login_retry);
        break;
      case 0: // Network error
        errorTitle.setText(R.string.appsso_network_not_connecting_error_title);
        errorDescription.setVisibility(View.VISIBLE);
        errorDescription.setText(R.string.appsso_network_not_connecting_error_description);
        break;
    }
  }
}
