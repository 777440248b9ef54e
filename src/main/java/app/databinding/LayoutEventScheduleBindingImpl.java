/*
 * Holds the event row's root and its two text views and copies an EventItem's title and label into
 * them. The constructor fills a three-slot array from the tagged views, keeps the three views and
 * calls invalidateAll so the first bind writes both texts. setItem and setVariable store the item
 * and raise dirty bit 0x1. invalidateAll sets bit 0x2. executeBindings reads and clears the bits
 * under the lock and then rewrites both texts if either bit was set.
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
 * Binds the layout_event_schedule layout to LayoutEventScheduleBinding.
 */
public class LayoutEventScheduleBindingImpl extends LayoutEventScheduleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title and label ids take slots 1 and 2; slot 0 is always the root.
        sViewsWithIds.put(R.id.event_schedule_title, 1);
        sViewsWithIds.put(R.id.event_schedule_label, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView labelText;

    public LayoutEventScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count, the root plus the two registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutEventScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.labelText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Runs only after all three views are stored, because the rebind it requests reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind and replaces any other bits; 0x1 is the item bit.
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
            // Id 1 is the item variable; other ids return false so the caller knows they were not
            // handled.
            case 1:
                setItem((app.item.EventItem) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable app.item.EventItem item) {
        this.mItem = item;
        synchronized(this) {
            // OR keeps a pending 0x2 bit, so a full rebind that is already scheduled still
            // happens.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so later changes inside the item do not trigger a
        // rebind; calling setItem again does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the bits together under the lock means a setItem call during
            // binding raises a fresh bit and a new rebind.
            mDirtyFlags = 0;
        }
        app.item.EventItem item = mItem;
        // 0x3 catches either bit: 0x1 from setItem or 0x2 from invalidateAll both enter, and only
        // 0 skips.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item sets both texts to null, so the row shows empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, item != null ? item.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelText, item != null ? item.getLabelText() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
