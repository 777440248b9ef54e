/*
 * Classifies URL strings by host: isPortalHost accepts the portal domain and any subdomain of it,
 * and isLoginUrl accepts only the login host. Unparsable URLs give false in both.
 */
package ads.log;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public final class PortalUrlChecker {
    public static boolean isPortalHost(String url) {
        URL urlObject;

        try {
            urlObject = new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }

        String host = urlObject.getHost();

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // The leading dot in the suffix means a host that merely ends in the same letters without
        // a dot boundary does not match. Comparison is case-sensitive on the host as written.
        return host.endsWith(".portal.example") || host.equals("portal.example");
    }

    public static boolean isLoginUrl(String url) {
        URL loginURL;
        try {
            loginURL = new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }
        // An empty host simply fails equals, so no separate empty check is needed here.
        return loginURL.getHost().equals("login.portal.example");
    }
}
