package login;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.session.CookieHelper;

/**
 * This class will generate and return value of User-Agent string that this application
 * sends to servers.
 */
public class UserAgentProvider {

    /**
     * The buildUserAgent method generates a User-Agent string mixed syntax of {@link
     * WebView} and our this application.<br>
     * <br>
     * This method is allowed only being called from UI thread, because it works with {@link
     * WebView}.
     *
     * @param context Context
     * @return a value for User-Agent
     */
    public static String buildUserAgent(@NonNull final Context context) {

        // Creating a WebView requires the UI thread. The view exists only to read its default user
        // agent.
        WebView contentWebViewSettings = new WebView(context);
        CookieHelper.setThirdPartyCookies(contentWebViewSettings, true);
        String clientWebViewString =
                                        contentWebViewSettings.getSettings().getUserAgentString();

        StringBuilder sb = new StringBuilder();
        sb.append(clientWebViewString);
        // The result has the form "<WebView agent> <app marker> <package>/<versionName>".
        sb.append(" YJApp-ANDROID ");

        String appPackageName = context.getPackageName();
        sb.append(appPackageName).append("/");

        // If the package is not found, the string ends with "/" and no version. A null versionName
        // is appended as "null".
        try {
            sb.append(context.getPackageManager().getPackageInfo(appPackageName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing
        }

        return sb.toString();
    }
}
