/*
 * Makes the in-app browser's vertical finger drags also travel up as nested pre-scrolls while the
 * page keeps its own scrolling. ACTION_DOWN records the start y and opens a vertical nested
 * scroll, each ACTION_MOVE offers the change since the last event to the parent, and ACTION_UP or
 * ACTION_CANCEL closes it. The reused arrays and lastY carry this state from one touch event to
 * the next.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.CommonWebView;

/**
 * The in-app browser's web view. It reports the finger's vertical drags as nested scrolls, so that
 * the CoordinatorLayout around it passes them to WebViewBottomBarBehavior, which slides the menu
 * bar out of view and back.
 */
public class OverlayWebView extends CommonWebView {
    /**
     * Reused on every move so that dragging allocates nothing; they are filled in by the parent.
     */
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    /**
     * The y of the previous touch event in view pixels, so that each move reports only its own
     * step.
     */
    private int lastY;

    public OverlayWebView(Context context) {
        super(context);
        // Without this, the nested-scroll calls in onTouchEvent would reach no parent.
        setNestedScrollingEnabled(true);
    }

    public OverlayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    /** Whether the page is taller than the view, so that it can scroll at all. */
    public boolean isScrollable() {
        // getContentHeight is in CSS pixels, so it is scaled by density before it is compared with
        // the view's pixel height: content of 800 at density 2.5 is 2000 px, and that scrolls in a
        // 1800 px view.
        return getContentHeight() * getResources().getDisplayMetrics().density > getHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // Opened on every press, so that each gesture starts a new nested scroll.
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // a drag upwards (content moving up) is a positive delta, as in a scroll
                dispatchNestedPreScroll(0, lastY - y, consumed, offset);
                // Updated after dispatching: from y 500 to 470 sends 30, and the next move counts
                // from 470.
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
            default:
                break;
        }
        // Always reached, whatever the action, so the page scrolls and gets its clicks as it would
        // without the nested scrolling.
        return super.onTouchEvent(event);
    }
}
