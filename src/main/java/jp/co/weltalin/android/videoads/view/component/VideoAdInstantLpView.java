package jp.co.weltalin.android.videoads.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.net.URISyntaxException;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.IntentUrlUtils;
import jp.co.weltalin.android.videoads.util.MarketUrlUtils;

import ads.log.PortalUrlChecker;
import ui.ForbidLoginDialogFragment;

/**
 * WebView for the landing page. handleUrlOverride decides for each navigation whether the page
 * loads here, goes to another app or is dropped.
 */
public class VideoAdInstantLpView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public VideoAdInstantLpView(final Context context) {
        super(context);

        WebSettings settings = getSettings();

        // Enable JavaScript
        settings.setJavaScriptEnabled(true);

        // Set if web content should be automatically sized to fit the WebView
        settings.setLoadWithOverviewMode(true);
        // Use the page's viewport settings
        settings.setUseWideViewPort(true);
        // Set text zoom to 100%
        settings.setTextZoom(100);
        // Disable force dark for Android 10+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }

        // Allow third party cookies
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    /**
     * Market URLs are turned into Play Store URLs before loading; every other URL loads unchanged.
     */
    public void loadResolvedUrl(final String url) {
        // If arg url is a market URL, load its converted URL instead
        String loadUrl = MarketUrlUtils.isMarketUrl(url) ? MarketUrlUtils.toPlayStoreUrl(url) : url;

        loadUrl(loadUrl);
    }

    /**
     * Returns true when the WebView must not load url itself, and false to let it go on. Some
     * false paths have already started loading a different URL. The login check comes first, so
     * login pages are blocked even over http or https.
     */
    public boolean handleUrlOverride(FragmentActivity activity, String url) {
        // Check if given url is a login page
        if (PortalUrlChecker.isLoginUrl(url)) {
            DialogFragment dFragment = new ForbidLoginDialogFragment();
            dFragment.show(
                    activity.getSupportFragmentManager(),
                    activity.getString(R.string.forbid_login_dialog_fragment_tag));
            return true;
        }

        // Skip normal scheme
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        }

        // Check if given url is an intent URL
        if (IntentUrlUtils.isIntentUrl(url)) {
            // An intent URL that cannot be parsed is swallowed by returning true.
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return true;
            }
            // Only let web content open browsable activities
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With the component and selector cleared, only activities that match the action, data
            // and BROWSABLE category can receive the intent.
            intent.setComponent(null);
            intent.setSelector(null);
            // If given url has a good intent, start it
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                // setFlags replaces any flags the parsed URI carried rather than adding to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            } else {
                // If browser_fallback_url is given, load it, and return
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                if (TextUtils.isEmpty(fallbackUrl) == false) {
                    // If fallbackUrl is network URL, load it, and return
                    if (URLUtil.isNetworkUrl(fallbackUrl)) {
                        loadUrl(fallbackUrl);
                        return false;
                    } else if (MarketUrlUtils.isMarketUrl(fallbackUrl)) {
                        loadResolvedUrl(fallbackUrl);
                        return false;
                    } else {
                        // Intent to start other app with fallbackUrl, and return
                        Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                        fallbackIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        if (fallbackIntent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(fallbackIntent);
                            return true;
                        }
                    }
                }
                // If package is given, move to play store
                String packageName = intent.getPackage();
                if (TextUtils.isEmpty(packageName) == false) {
                    // The package name is appended as it is, without encoding.
                    loadUrl("https://play.google.com/store/apps/details?id=" + packageName);
                    return false;
                }
            }
            // An intent with no activity, no usable fallback and no package is dropped.
            return true;
        } else if (MarketUrlUtils.isMarketUrl(url)) {    // If url is a valid Market URL, handle the url
            loadResolvedUrl(url);
            return false;
        }

        // Otherwise, cancel the request and do nothing
        return true;
    }
}
