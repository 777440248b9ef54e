/*
 * Shows a ResourceItem's string resource in the layout's root TextView. setItem and invalidateAll
 * set bits in mDirtyFlags under the object lock and request a rebind. executeBindings swaps the
 * flags to zero and, when either bit is set, writes the text through the resource-id overload of
 * setText.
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
 * Binds the item_broadcast_dialog_label layout to BroadcastDialogLabelBinding.
 */
public class BroadcastDialogLabelBindingImpl extends BroadcastDialogLabelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The layout's root, taken from slot 0 of the bindings array. It is kept privately here
     * because the base class exposes no view fields.
     */
    @NonNull
    private final android.widget.TextView mboundView0;

    public BroadcastDialogLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private BroadcastDialogLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // Clears the tag that mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 stands for a full refresh. executeBindings accepts it through the same 0x3 mask
            // as the item bit 0x1.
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
            // Only id 1 is handled. A value of the wrong type fails the cast, and any other id
            // returns false.
            case 1:
                setItem((app.ad.ResourceItem) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable app.ad.ResourceItem item) {
        this.mItem = item;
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
        // Reading and zeroing the flags in one locked step means a setItem that races with this
        // pass sets a fresh bit and gets its own rebind, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.ad.ResourceItem item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {
            // The int overload looks up getResourceId through the view's resources. The null
            // branch resolves to the CharSequence overload, which TextView shows as empty text.
            if (item != null) {
                mboundView0.setText(item.getResourceId());
            } else {
                mboundView0.setText(null);
            }
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
