/*
 * View helpers: a thread-safe id counter, resource lookups that accept a null Context, and an
 * attachment check that climbs the parent chain to its first parent that is not a View.
 */
package jp.co.weltalin.android.videoads.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewUtils {
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    // Wraps around to 1 so generated ids stay at or below 0x00FFFFFF.
    public static int generateId() {
        AtomicInteger atomicInteger;
        int i10;
        int i11;
        // compareAndSet retries when another thread moved the counter in between, so concurrent
        // callers get distinct values. The value from before the step is returned, starting at 1.
        do {
            atomicInteger = idCounter;
            i10 = atomicInteger.get();
            i11 = i10 + 1;
            if (i11 > 16777215) {
                i11 = 1;
            }
        } while (!atomicInteger.compareAndSet(i10, i11));
        return i10;
    }

    /**
     * Returns -1 for a null context; otherwise the float dimension, truncated toward zero.
     */
    public static int getDimensionPixels(Context context, int i10) {
        if (context == null) {
            return -1;
        }
        return (int) context.getResources().getDimension(i10);
    }

    public static Drawable getDrawableById(Context context, int i10) {
        if (context == null) {
            return null;
        }
        return context.getDrawable(i10);
    }

    /**
     * Walks getParent() through View ancestors and returns the first parent that is not a View.
     * Returns null when the chain ends at a View with no parent.
     */
    public static ViewParent findNonViewParent(View view) {
        if (view == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        while (true) {
            ViewParent viewParent = parent;
            if (viewParent == null) {
                return null;
            }
            if (!(viewParent instanceof View)) {
                return viewParent;
            }
            parent = viewParent.getParent();
        }
    }

    /**
     * A view counts as attached when its chain reaches a non-View parent, as the root of a
     * window's hierarchy is.
     */
    public static boolean isAttached(View view) {
        return findNonViewParent(view) != null;
    }

    /**
     * Compares by identity, and returns false when either argument is null.
     */
    public static boolean isNonViewParentOf(View view, ViewParent viewParent) {
        return view != null && viewParent != null && findNonViewParent(view) == viewParent;
    }
}
