/*
 * Fills ad-request URL macros before a fetch. applyMacros substitutes [CONTENTPLAYHEAD] first and
 * then [CACHEBUSTING], and each step runs only when its token is present. Null or empty input
 * comes back unchanged.
 */
package ads.vast;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class MacroReplacer {

    public static String applyMacros(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        String replaced = replaceContentPlayhead(url);
        replaced = replaceCacheBusting(replaced);
        return replaced;
    }

    private static String replaceCacheBusting(String str) {
        if (str.contains("[CACHEBUSTING]")) {
            SecureRandom r = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            // Eight decimal digits with leading zeros allowed, e.g. "04719283". String.replace
            // puts that same number into every occurrence of the token.
            for (int i = 0; i < 8; i++) {
                sb.append(r.nextInt(10));
            }
            str = str.replace("[CACHEBUSTING]", sb.toString());
        }
        return str;
    }

    private static String replaceContentPlayhead(String str) {
        if (str.contains("[CONTENTPLAYHEAD]")) {
            Calendar calendar = Calendar.getInstance();
            // Current wall-clock time of day in the default time zone, e.g. "14:03:07.250".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.JAPAN);
            str = str.replace("[CONTENTPLAYHEAD]", sdf.format(calendar.getTime()));
        }

        return str;
    }
}
