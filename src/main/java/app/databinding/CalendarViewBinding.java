/*
 * Concrete binding for fragment_date_refine_calendar, which includes toolbar_calendar as a nested
 * binding and also holds a RecyclerView and a loading view. mapBindings fills four slots: the
 * root, the included toolbar binding, the recycler and the loading view, which is wrapped with
 * ProgressBarBinding.bind. The toolbar is registered as a contained binding, so invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all pass through to it. A change
 * reported by the toolbar marks this binding dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * Binds the fragment_date_refine_calendar layout to DateRefineCalendarBinding.
 */
public class CalendarViewBinding extends DateRefineCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is keyed by the parent's slot 0. The include tagged toolbar_calendar
        // lands in slot 1 as a binding of R.layout.toolbar_calendar, not as a bare view.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"toolbar_calendar"},
            new int[] {1},
            new int[] {R.layout.toolbar_calendar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refine_calendar_recycler_view, 2);
        sViewsWithIds.put(R.id.refine_calendar_loading, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CalendarViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CalendarViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the observer slot used by the contained toolbar, which
        // reports through onFieldChange with localFieldId 0. If the loading view is absent from
        // the layout, null is passed for it.
        super(bindingComponent, root, 1
            , (CalendarFilterToolbarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , bindings[3] != null ? ProgressBarBinding.bind((View) bindings[3]) : null
        );
        // Ties the toolbar to this binding, so it takes part in this binding's rebind cycle.
        setContainedBinding(this.filterToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Cascades the full refresh into the toolbar so both re-run together.
        filterToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending work here too.
        if (filterToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the nested toolbar observes the same lifecycle as this binding.
        filterToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (fieldId 0) from the toolbar slot sets bit 0x1. Returning
        // true tells the caller that a rebind is needed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are read and cleared, but no expression depends on them. The pass just runs
        // the toolbar's pending bindings now, inside this one.
        executeBindingsOn(filterToolbar);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
