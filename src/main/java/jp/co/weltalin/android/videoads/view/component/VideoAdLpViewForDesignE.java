/*
 * Holds the drag state shared by the landing-page WebView's touch and scroll handlers as four
 * flags, all false at first, each with a setter and a getter. It also forwards every content
 * scroll to a single optional listener. Nothing here acts on the flags; they are only stored for
 * whoever reads them.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.webkit.WebView;

/**
 * The landing-page WebView of the design in which the LP is dragged up over the video. Besides the
 * URL handling of VideoAdInstantLpView it keeps the drag state the presenter's touch and scroll
 * handlers share: whether the LP is being moved, whether it is fixed (its own content scrolls
 * instead), and whether its container reached the top or the bottom of its range.
 */
public class VideoAdLpViewForDesignE extends VideoAdInstantLpView {
    /**
     * The view is passed as a WebView, so one listener can serve more than one such view.
     */
    public interface ScrollChangeListener {
        void onScrollChanged(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private boolean moving = false;

    private boolean fixed = false;

    private boolean atTop = false;

    private boolean atBottom = false;

    /**
     * At most one listener; setting another replaces it, and null stops forwarding.
     */
    private ScrollChangeListener scrollChangeListener = null;

    public VideoAdLpViewForDesignE(Context context) {
        super(context);
    }

    /** The container is being dragged: the touch belongs to the drag, not to the page. */
    public void setMoveLpView(boolean move) {
        moving = move;
    }

    public boolean isFullyVisible() {
        return moving;
    }

    /** The container stays put and the page scrolls its own content. */
    public void setFixLpView(boolean fix) {
        fixed = fix;
    }

    public boolean isMoveEnabled() {
        return fixed;
    }

    public void setTopLpView(boolean top) {
        atTop = top;
    }

    public boolean isAtTop() {
        return atTop;
    }

    public void setBottomLpView(boolean bottom) {
        atBottom = bottom;
    }

    public boolean isAtBottom() {
        return atBottom;
    }

    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The WebView's own handling runs first; the listener then sees the scroll that has
        // already happened.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
