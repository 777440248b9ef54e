/*
 * Static factory for intents toward the text-live app, plus an install check. The open intents are
 * bound to TEXT_LIVE_PACKAGE, so only that app can take them. They carry FLAG_ACTIVITY_NEW_TASK,
 * so a non-Activity context can start them. The store intents open the market URL with a
 * utm_source referrer naming the screen the user came from.
 */
package app.links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Intents into the sibling text-live app: open it (home or one game) when it is installed, or
 * its store page through the attribution links when it is not.
 */
public final class DeepLinkIntents {
    /** Package of the text-live app. */
    static final String TEXT_LIVE_PACKAGE = "jp.co.weltalin.android.sports.textlive";
    /** URL scheme the text-live app handles. */
    static final String TEXT_LIVE_SCHEME = "yj-sports-textlive";
    /** Store page of the text-live app. */
    static final String STORE_URL = "market://details?id=" + TEXT_LIVE_PACKAGE;

    private DeepLinkIntents() {
    }

    public static boolean isTextLiveInstalled(Context context) {
        // A null context counts as not installed.
        if (context == null) return false;
        try {
            // A NameNotFoundException from this lookup is the not-installed case. Flags 0 asks for
            // no extra package details.
            context.getPackageManager().getPackageInfo(TEXT_LIVE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the text-live app's home. */
    public static Intent createHomeIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TEXT_LIVE_SCHEME + "://home"));
        intent.setPackage(TEXT_LIVE_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens one game in the text-live app. */
    public static Intent createGameIntent(String gameId, String genreId, String gameDate) {
        // A null argument becomes an empty parameter rather than being dropped: for example, a
        // null gameId gives "gameId=" in the URI.
        Uri uri = Uri.parse(TEXT_LIVE_SCHEME + "://game").buildUpon()
                .appendQueryParameter("gameId", StringUtils.nullToEmpty(gameId))
                .appendQueryParameter("genreId", StringUtils.nullToEmpty(genreId))
                .appendQueryParameter("gameDate", StringUtils.nullToEmpty(gameDate))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(TEXT_LIVE_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Store page, attributed to the game promotion dialog. */
    public static Intent createAdjustIntentOne(Activity activity) {
        return createStoreIntent("promotion_dialog");
    }

    /** Store page, attributed to the menu. */
    public static Intent createAdjustIntentTwo(Activity activity) {
        return createStoreIntent("menu");
    }

    private static Intent createStoreIntent(String source) {
        // Uri.Builder encodes the referrer value, so "utm_source=menu" appears as
        // "utm_source%3Dmenu" in the URL.
        Uri uri = Uri.parse(STORE_URL).buildUpon()
                .appendQueryParameter("referrer", "utm_source=" + source)
                .build();
        // Unlike the open intents, this one sets no package and no NEW_TASK flag. The system picks
        // the handler, and the intent needs an Activity to start it.
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
