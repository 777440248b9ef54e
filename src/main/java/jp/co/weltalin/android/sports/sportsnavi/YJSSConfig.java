/*
 * Holds app-wide static settings: login scopes, the logging switch, the build flavor, the
 * user-agent string raw and URL-encoded, and a helper that forms a Bearer authorization value.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Common resource related to setting
 */
public class YJSSConfig {
    public static final String[] scopes = new String[] {"openid", "profile", "email", "address"};

    public static boolean loggingEnabled = false;

    public enum BuildFlavor {
        Production("prod"),
        Staging("stg"),
        Development("dev");

        private String flavor;

        BuildFlavor(String flavor) {
            this.flavor = flavor;
        }

        public static BuildFlavor getType(String flavor) {
            for (BuildFlavor type : BuildFlavor.values()) {
                // Matches the constant's name, which is what toString gives for an enum, not its
                // short code: "Production" gives Production, while "prod" or any unknown text
                // falls back to Development.
                if (type.toString().equals(flavor)) {
                    return type;
                }
            }

            return BuildFlavor.Development;
        }
    }

    public static BuildFlavor buildFlavor = BuildFlavor.getType("Production");

    public static String getUserAgent(){
        return "YJApp-ANDROID jp.co.weltalin.android.sports.sportsnavi/1.48.0";
    }

    public static String getEncodedUserAgent(){
        String userAgent = "";
        try {
            // URL-encoding turns the space into '+' and each '/' into %2F.
            userAgent = URLEncoder.encode(getUserAgent(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            String msg = e.getMessage();
        }

        return userAgent;
    }

    public static class BearerToken {
        public static String bearer(String token) {
            return "Bearer " + token;
        }
    }
}
