/*
 * Every getter fetches the current DisplayMetrics through metrics(), so nothing is cached and
 * values follow configuration changes such as rotation. Density is the dp-to-pixel factor: at 2.0,
 * 1 dp is 2 px.
 */
package ads.log;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display metrics of the context's resources: density and the display size in pixels.
 */
public final class DisplayUtil {
    private DisplayUtil() {}

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int getDisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
