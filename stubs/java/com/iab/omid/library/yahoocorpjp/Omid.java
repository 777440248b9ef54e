/* Stand-in for the OM SDK partner library (com.iab.omid), which no registry serves: only the members the app calls; it records state and measures nothing. */
package com.iab.omid.library.yahoocorpjp;

import android.content.Context;

public final class Omid {
    private static boolean active;

    private Omid() {}

    public static void activate(Context context) {
        if (context == null) throw new IllegalArgumentException("Application Context cannot be null");
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Fixed string here; the real library returns its own SDK version.
     */
    public static String getVersion() {
        return "1.4.0-stand-in";
    }
}
