/*
 * Measures how far, in pixels, a view's vertical centre sits from the middle of the window's
 * visible frame. Two integer adjustments are applied to both positions first.
 */
package jp.co.weltalin.android.videoads.util;

import android.graphics.Rect;
import android.view.View;

public final class ViewCenterUtils {

    /**
     * Returns -1 when the view is null, not VISIBLE (0), detached, zero-sized, or when reading its
     * position throws. Any real result is zero or more.
     */
    public static int getViewCenterOffset(View view, int i10, int i11) {
        if (view == null) {
            return -1;
        }
        if (view.getVisibility() != 0) {
            return -1;
        }
        if (!ViewUtils.isAttached(view)) {
            return -1;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return -1;
        }
        int[] iArr = new int[2];
        Rect rect = new Rect();
        try {
            view.getLocationOnScreen(iArr);
            view.getWindowVisibleDisplayFrame(rect);
            return calculateCenterOffset(view.getHeight(), iArr, rect, i10, i11);
        } catch (NullPointerException e10) {
            e10.printStackTrace();
            return -1;
        }
    }

    /**
     * The frame midpoint is (frameHeight - i11 + i12) / 2, and the view centre is i10/2 plus its
     * top offset, minus i11, plus i12. Example: frame 1000 high at top 0, view 200 high at y 300,
     * i11 = 100, i12 = 0. The midpoint is 450, the centre is 300, and the result is 150.
     */
    public static int calculateCenterOffset(int i10, int[] iArr, Rect rect, int i11, int i12) {
        int height = ((rect.height() - i11) + i12) / 2;
        int i13 = iArr[1] - rect.top;
        return Math.abs(height - ((((i10 / 2) + i13) - i11) + i12));
    }
}
