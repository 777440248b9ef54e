/*
 * Lets a list's rows be reordered by dragging. onInterceptTouchEvent claims a down-touch in the
 * handle area, and startDrag snapshots the touched row into a bitmap. onTouchEvent then moves that
 * image with the finger, auto-scrolls near the edges and asks the DragListener to move the data,
 * while dispatchDraw paints the image over the rows. These calls share the drag state (bitmap,
 * positions, offsets), and a non-null dragBitmap is what marks a drag in progress. Without
 * setScalePoint the view's own width bounds the handle area.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to a new place. A drag starts when a row is touched in its
 * handle area (the right end of the row, wider with a larger font scale); the row's image follows
 * the finger and the DragListener moves the data as the finger passes other rows.
 */
public class SortableListView extends ListView {
    /**
     * Handle width in dp, multiplied by density and fontScale: 56 dp at density 3 and font scale
     * 1.3 gives about 218 px.
     */
    private static final int HANDLE_WIDTH_DP = 56;
    /**
     * Auto-scroll distance per move event near the top or bottom edge, in dp.
     */
    private static final int SCROLL_STEP_DP = 8;

    private boolean sortable = false;
    /**
     * The default listener accepts every move unchanged, so the view works without setDragListener
     * but moves no data.
     */
    private DragListener dragListener = new DragListener();
    private Point scalePoint;
    private float fontScale = 1f;

    /**
     * Position where the drag began; it is handed to onStopDrag together with currentPosition.
     */
    private int startPosition = INVALID_POSITION;
    /**
     * Position the dragged row holds now, as last returned by the listener; INVALID_POSITION
     * outside a drag.
     */
    private int currentPosition = INVALID_POSITION;
    /**
     * Snapshot of the dragged row, non-null exactly while a drag runs; onTouchEvent and
     * dispatchDraw branch on it.
     */
    private Bitmap dragBitmap;
    /**
     * Distance from the row's top to the touch point, kept so the image does not jump: it is drawn
     * at dragY - dragOffsetY.
     */
    private int dragOffsetY;
    private int dragY;
    private final Paint dragPaint = new Paint();

    public SortableListView(Context context) {
        super(context);
    }

    public SortableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /** The display size; the handle area is measured from its right edge. */
    public void setScalePoint(Point scalePoint) {
        this.scalePoint = scalePoint;
    }

    /** The system font scale; the handle area grows with it. */
    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    private boolean isInHandle(float x) {
        // The right edge is the smaller of display width and view width, e.g. a 1080 px display
        // and a 1000 px view give 1000; with no scalePoint only the view width counts.
        int width = scalePoint != null ? Math.min(scalePoint.x, getWidth()) : getWidth();
        float handleWidth = HANDLE_WIDTH_DP * getResources().getDisplayMetrics().density * fontScale;
        // Touches at or right of width - handleWidth count, e.g. with 1000 px and a 168 px handle,
        // any x >= 832.
        return x >= width - handleWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down event can start a drag, so a gesture that begins elsewhere stays an ordinary
        // scroll.
        if (sortable && ev.getActionMasked() == MotionEvent.ACTION_DOWN && isInHandle(ev.getX())) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION && startDrag(position, (int) ev.getY())) {
                // Returning true sends the rest of this gesture to onTouchEvent instead of the row
                // views.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startDrag(int position, int y) {
        // getChildAt takes an index among the visible children, so the adapter position is shifted
        // by the first visible one; a row not laid out gives null.
        View row = getChildAt(position - getFirstVisiblePosition());
        // A row with no size cannot become a bitmap, since createBitmap rejects zero sizes, so the
        // drag is refused and the touch handled normally.
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return false;
        }
        dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(dragBitmap));
        dragOffsetY = y - row.getTop();
        dragY = y;
        startPosition = position;
        // The listener may answer with another position than the touched one; later moves are
        // compared with what it returned.
        currentPosition = dragListener.onStartDrag(position);
        // Alpha 200 of 255 leaves the image partly transparent so the rows beneath show through.
        dragPaint.setAlpha(200);
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No drag running: ordinary list touch handling.
        if (dragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragY = (int) ev.getY();
                int step = (int) (SCROLL_STEP_DP * getResources().getDisplayMetrics().density);
                // The top and bottom eighths scroll the list: in an 800 px tall view it scrolls up
                // while dragY < 100 and down while dragY > 700.
                if (dragY < getHeight() / 8) {
                    smoothScrollBy(-step, 0);
                } else if (dragY > getHeight() * 7 / 8) {
                    smoothScrollBy(step, 0);
                }
                // The row under the finger is looked up at the horizontal middle, so the finger's
                // x does not matter.
                int position = pointToPosition(getWidth() / 2, dragY);
                // The listener hears only when the finger enters a different row; a gap between
                // rows gives INVALID_POSITION and is skipped.
                if (position != INVALID_POSITION && position != currentPosition) {
                    currentPosition = dragListener.onDuringDrag(currentPosition, position);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both end the drag, so the listener hears the final position even
                // when the gesture is taken away; its return value is not read.
                dragListener.onStopDrag(startPosition, currentPosition);
                dragBitmap = null;
                startPosition = INVALID_POSITION;
                currentPosition = INVALID_POSITION;
                invalidate();
                break;
            default:
                break;
        }
        // During a drag every event is consumed, so the list itself neither scrolls nor clicks
        // from the finger.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the image lies over the rows; x stays 0 because only
        // vertical movement is followed.
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, 0, dragY - dragOffsetY, dragPaint);
        }
    }

    /**
     * Told when a drag starts, whenever the dragged row passes another, and when it ends. Each of
     * the first two returns the position the dragged row now holds.
     */
    public static class DragListener {
        /**
         * By default the touched position stays the dragged row's position.
         */
        public int onStartDrag(int position) {
            return position;
        }

        /**
         * By default the dragged row is taken to be wherever the finger now is.
         */
        public int onDuringDrag(int originalPosition, int newPosition) {
            return newPosition;
        }

        /**
         * SortableListView does not read this return value.
         */
        public boolean onStopDrag(int originalPosition, int newPosition) {
            return true;
        }
    }
}
