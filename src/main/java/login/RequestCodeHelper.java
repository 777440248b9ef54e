/*
 * Stores an int under a fixed extra key on one screen's intent and reads it back on the next.
 * There, restoreRequestCode applies it through setRequestedOrientation. applyColor writes a
 * second, separate extra.
 */
package login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Carries the screen orientation that the calling app asked for (its requested orientation code)
 * from one login screen to the next, and the colour of the app login screen.
 */
public final class RequestCodeHelper {

    private static final String EXTRA_REQUEST_CODE = "jp.co.weltalin.yconnect.EXTRA_REQUEST_CODE";
    private static final String EXTRA_COLOR = "jp.co.weltalin.yconnect.EXTRA_COLOR";

    private RequestCodeHelper() {
    }

    /** The orientation code the intent carries, or null when it carries none. */
    @Nullable
    public static Integer getRequestCode(@Nullable Intent intent) {
        // hasExtra tells an absent code from a stored 0, so null means nothing was put. A 0 still
        // comes back if the extra holds a value that is not an int.
        if (intent == null || !intent.hasExtra(EXTRA_REQUEST_CODE)) {
            return null;
        }
        return intent.getIntExtra(EXTRA_REQUEST_CODE, 0);
    }

    public static void putRequestCode(@NonNull Intent intent, int requestCode) {
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
    }

    /** Applies the orientation code to the activity. */
    public static void restoreRequestCode(@NonNull Activity activity, int requestCode) {
        activity.setRequestedOrientation(requestCode);
    }

    public static void applyColor(@NonNull Intent intent, @ColorInt int color) {
        intent.putExtra(EXTRA_COLOR, color);
    }
}
