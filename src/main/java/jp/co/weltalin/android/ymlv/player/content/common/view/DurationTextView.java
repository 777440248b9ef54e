/*
 * A text view with no behaviour of its own, kept as a distinct type for the remaining play time on
 * the inline player.
 */
package jp.co.weltalin.android.ymlv.player.content.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view that shows the remaining play time on the inline player.
 */
public class DurationTextView extends AppCompatTextView {
    public DurationTextView(Context context) {
        super(context);
    }

    /**
     * The constructor used when the view is inflated from a layout.
     */
    public DurationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
