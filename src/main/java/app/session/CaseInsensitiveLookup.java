/*
 * Case-insensitive string search over a collection; containsIgnoreCase reports whether
 * findIgnoreCase returned non-null.
 */
package app.session;

import androidx.annotation.Nullable;

import java.util.Collection;

public final class CaseInsensitiveLookup {
    public static boolean containsIgnoreCase(final Collection<String> list, final String key) {
        final String result = findIgnoreCase(list, key);
        return result != null;
    }

    @Nullable
    public static String findIgnoreCase(final Collection<String> list, final String key) {
        String result = null;
        if (list != null && key != null) {
            for (String name: list) {
                if (key.equalsIgnoreCase(name)) {
                    result = name;
                    break;
                }
            }
        }

        return result;
    }
}
