/*
 * Concrete binding for an editor-picked pickup row: it maps the root and three text views and
 * stores the PickupItem given to setPickup. On rebind it fills the title, subtitle and label, and
 * hides the label when there is none. Setters only raise dirty bits under the instance lock and
 * ask for a rebind. executeBindings takes and clears those bits, then writes all four view
 * properties together; bit 0x1 marks a new pickup and bit 0x2 a full invalidate.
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
 * Binds the layout_item_pickup_editor_pickup layout to PickupEditorItemBinding.
 */
public class PickupEditorBinding extends PickupEditorItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pickup_editor_title, 1);
        sViewsWithIds.put(R.id.pickup_editor_sub_title, 2);
        // These numbers are the slots in the bindings array: title 1, subtitle 2, label 3, with
        // the root at 0.
        sViewsWithIds.put(R.id.pickup_editor_label, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView subTitleText;
    @NonNull
    private final android.widget.TextView labelText;

    public PickupEditorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PickupEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.subTitleText = (android.widget.TextView) bindings[2];
        this.labelText = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Sets 0x2, so the first rebind runs even with no pickup, leaving the texts empty and the
        // label gone.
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
        // Id 1 is the only variable; any other id is refused with false, and a value of another
        // type fails the cast.
        switch (variableId) {
            case 1:
                setPickup((app.item.PickupItem) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setPickup(@Nullable app.item.PickupItem pickup) {
        this.mPickup = pickup;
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
        app.item.PickupItem pickup = mPickup;
        // All four updates share one condition, so any change rewrites every view.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, pickup != null ? pickup.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subTitleText, pickup != null ? pickup.getSubTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelText, pickup != null ? pickup.getLabelText() : null);
            // Example: a pickup whose hasNoLabel is true, or no pickup at all, gives GONE, so the
            // label takes no space; otherwise the label is VISIBLE and shows its text.
            labelText.setVisibility(pickup == null || pickup.hasNoLabel() ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
