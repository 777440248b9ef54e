/*
 * Concrete binding for item_refine_calendar_date, a FrameLayout root that holds a date text, a
 * container and a day text. Its only expression attaches the GameCalendarDate item to the
 * container as the view tag, so code holding the container can read the item back from the view.
 * setItem sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings applies the tag when
 * either bit is present.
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
 * Binds the item_refine_calendar_date layout to CalendarDateBinding.
 */
public class DateHeaderBinding extends CalendarDateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 3, and slot 0 is the root, which gives the four slots requested
        // from mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refine_calendar_date_text, 1);
        sViewsWithIds.put(R.id.refine_calendar_date_container, 2);
        sViewsWithIds.put(R.id.refine_calendar_date_day_text, 3);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DateHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DateHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor receives the date text, the container and the day text in that
        // order. The cast types must match the view types in the layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // Id 1 carries the GameCalendarDate. Other ids return false, and a value of another
            // type fails the cast.
            case 1:
                setItem((app.ad.GameCalendarDate) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable app.ad.GameCalendarDate item) {
        // Unlike the label and title bindings, this writes a field named item, not mItem.
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item clears the container's tag. The tag is rewritten on every pass where
            // either bit is set, even if the item is unchanged.
            container.setTag(item);
        }
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
