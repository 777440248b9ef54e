/*
 * Converts dp to pixels from the display density, returning -1 for a non-positive input or
 * density; the product is truncated, so 3 dp at density 2.75 gives 8.25 and then 8.
 */
package ads.log;

import android.content.Context;

public final class DensityUtils {
    public static int dpToPixels(Context context, int valueDp) {
        if (valueDp <= 0) {
            return -1;
        }

        float density = DisplayUtil.getDensity(context);

        if (Float.compare(density, 0) <= 0) {
            return -1;
        }

        return (int) (valueDp * density);
    }
}
