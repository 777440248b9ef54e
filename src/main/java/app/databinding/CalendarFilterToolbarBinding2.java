/*
 * Concrete binding for the toolbar_calendar layout. The static table maps six view ids to slots 1
 * to 6 of the seven-slot array that mapBindings fills, and the root LinearLayout takes slot 0. The
 * constructor hands the six views to the parent class. With no variables and no expressions,
 * executeBindings only clears mDirtyFlags, while invalidateAll and hasPendingBindings let an
 * enclosing binding drive and query this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * Binds the toolbar_calendar layout to CalendarFilterToolbarBinding.
 */
public class CalendarFilterToolbarBinding2 extends CalendarFilterToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the constructor. Shifting one would hand a
        // view of the wrong type to the base class and fail with ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendar_toolbar_close, 1);
        sViewsWithIds.put(R.id.calendar_toolbar_apply, 2);
        sViewsWithIds.put(R.id.calendar_toolbar_content, 3);
        sViewsWithIds.put(R.id.calendar_toolbar_subtitle, 4);
        sViewsWithIds.put(R.id.calendar_toolbar_arrow, 5);
        sViewsWithIds.put(R.id.calendar_toolbar_filter_view, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CalendarFilterToolbarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: one for the root plus the six ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CalendarFilterToolbarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (jp.co.weltalin.android.sports.sportsnavi.frontend.calendar.ArrowToggleImageView) bindings[5]
            , (jp.co.weltalin.android.sports.sportsnavi.frontend.calendar.CalendarFilterExpandableLinearLayout) bindings[6]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // With no variables, 0x1 is the only flag. It just records that one pass is owed.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // There is nothing to bind. The pass only resets the flags, so hasPendingBindings
            // returns false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
