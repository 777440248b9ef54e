/*
 * Toolbar subclass whose only change is to return false from onTouchEvent. The three constructors
 * forward to Toolbar, so the view can be created from code or inflated from layout XML, with or
 * without a style attribute.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar that lets touch events propagate: a touch that none of its children takes is not
 * consumed here (Toolbar's own onTouchEvent always consumes), so it reaches the views beneath.
 */
public class PropergationEventToolbar extends Toolbar {

    public PropergationEventToolbar(@NonNull Context context) {
        super(context);
    }

    public PropergationEventToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PropergationEventToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Because it returns false for ACTION_DOWN, this view also receives no later events of
        // that gesture, and the parent gets to handle them instead.
        return false;
    }
}
