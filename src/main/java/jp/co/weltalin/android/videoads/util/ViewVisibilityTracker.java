/*
 * Works out what fraction of a view's area lies inside the window's visible display frame, after
 * trimming that frame by four settable insets. Each getVisibleRatio call reads the position and
 * frame again and stores the result, so an inset change takes effect on the next call. The id
 * given at construction is a HandlerThreadManager key, and stopTracking stops it.
 */
package jp.co.weltalin.android.videoads.util;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityTracker {
    /**
     * The last computed ratio, between 0 and 1. It is 0 whenever the view can't be measured.
     */
    private float visibleRatio = 0.0f;
    private int topInset = 0;
    private int bottomInset = 0;
    private int leftInset = 0;
    private int rightInset = 0;
    /**
     * When true, updates are skipped and the stored ratio is returned unchanged.
     */
    private boolean disposed = false;
    private String trackerId;
    private View trackedView;

    public ViewVisibilityTracker(String str, View view) {
        this.trackerId = str;
        this.trackedView = view;
    }

    /**
     * Moves the view's screen position into the inset frame, clamps each edge to between 0 and the
     * frame size, and divides the overlap area by the full area. Example: frame 1080x1920, no
     * insets, view 400x200 at x 900, y 100. The horizontal overlap is 1080 - 900 = 180 and the
     * vertical overlap is 200, so the ratio is 36000 / 80000 = 0.45.
     */
    private float computeVisibleRatio(int i10, int i11, int i12, int i13, Rect rect) {
        int i14 = i10 * i11;
        if (i14 <= 0) {
            return 0.0f;
        }
        int width = (rect.width() - this.leftInset) - this.rightInset;
        int height = (rect.height() - this.bottomInset) - this.topInset;
        int i15 = i12;
        int i16 = rect.left;
        int i17 = this.leftInset;
        int i18 = i15 - (i16 + i17);
        int i19 = i13;
        int i20 = rect.top;
        int i21 = this.topInset;
        int i22 = i19 - (i20 + i21);
        int clampToSize = clampToSize(i18, width);
        int clampToSize2 = clampToSize(i18 + i10, width);
        int clampToSize3 = clampToSize(i22, height);
        int clampToSize4 = (clampToSize2 - clampToSize) * (clampToSize(i22 + i11, height) - clampToSize3);
        // Gives 0 when the view lies wholly outside the frame on either axis.
        if (clampToSize4 <= 0) {
            return 0.0f;
        }
        float f10 = (float) clampToSize4 / i14;
        if (Float.compare(f10, 0.0f) <= 0) {
            return 0.0f;
        }
        if (Float.compare(f10, 1.0f) >= 0) {
            return 1.0f;
        }
        return f10;
    }

    /**
     * Negative positions become 0, and positions past the frame become its size.
     */
    private int clampToSize(int i10, int i11) {
        if (i10 < 0) {
            return 0;
        }
        return Math.min(i10, i11);
    }

    private void updateVisibleRatio(boolean z10) {
        if (this.disposed) {
            return;
        }
        View view = this.trackedView;
        // A missing view also stops the scheduled work under this tracker's key.
        if (view == null) {
            stopTracking();
            this.visibleRatio = 0.0f;
            return;
        }
        // 0 is View.VISIBLE. Hidden, detached or zero-sized views all score 0.
        if (view.getVisibility() != 0) {
            this.visibleRatio = 0.0f;
        } else if (!ViewUtils.isAttached(this.trackedView)) {
            this.visibleRatio = 0.0f;
        } else if (this.trackedView.getWidth() <= 0 || this.trackedView.getHeight() <= 0) {
            this.visibleRatio = 0.0f;
        } else {
            int[] iArr = new int[2];
            Rect rect = new Rect();
            // getLocationOnScreen fills [x, y]. A NullPointerException while reading resets the
            // ratio to 0 instead of propagating.
            try {
                this.trackedView.getLocationOnScreen(iArr);
                this.trackedView.getWindowVisibleDisplayFrame(rect);
                this.visibleRatio = computeVisibleRatio(this.trackedView.getWidth(), this.trackedView.getHeight(), iArr[0], iArr[1], rect);
            } catch (NullPointerException e10) {
                e10.printStackTrace();
                this.visibleRatio = 0.0f;
            }
        }
    }

    public float getVisibleRatio() {
        updateVisibleRatio(false);
        return this.visibleRatio;
    }

    public void setBottomInset(int i10) {
        this.bottomInset = i10;
    }

    public void setLeftInset(int i10) {
        this.leftInset = i10;
    }

    public void setRightInset(int i10) {
        this.rightInset = i10;
    }

    public void setTopInset(int i10) {
        this.topInset = i10;
    }

    public void stopTracking() {
        HandlerThreadManager.stop(this.trackerId);
    }
}
