package app.push;

import android.content.Context;

import app.data.DeepLinkPromotionPrefs;

/**
 * Utility class for reading and clearing a promotion preference flag
 */
public class SessionFlags {

    /**
     * Reads the same preference that clearFlag resets.
     */
    public static boolean isFlagSet(Context context) {
        return DeepLinkPromotionPrefs.isNpbNewsEnabled(context);
    }

    /**
     * This class only clears the flag; it never sets it to true.
     */
    public static void clearFlag(Context context) {
        DeepLinkPromotionPrefs.setNpbNewsEnabled(context, false);
    }
}
