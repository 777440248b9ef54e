/*
 * Concrete binding for the broadcast dialog title: it finds the root, the title TextView and the
 * close button in the inflated view tree, then keeps the title text in step with the bound
 * ResourceHeaderItem. setItem or setVariable stores the item and sets a dirty bit, and
 * requestRebind schedules executeBindings. executeBindings reads and clears the bits under the
 * object's lock, then pushes the item's resource id to the TextView. Dirty bit 0x1 marks a new
 * item and 0x2 marks a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ad.ResourceHeaderItem;
import app.article2.BindingAdapters;
import jp.co.weltalin.android.sports.sportsnavi.R;

public class BroadcastDialogTitleBindingImpl extends BroadcastDialogTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the close button is looked up by id, in slot 2; mapBindings fills slots 0 and 1
        // without this table.
        sViewsWithIds.put(R.id.close_view, 2);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public BroadcastDialogTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: 0 is the root layout, 1 the title text and 2 the
        // close button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BroadcastDialogTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first executeBindings writes the title even if no
        // item is ever set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the binding id of "item"
        if (5 == variableId) {
            setItem((ResourceHeaderItem) variable);
        }
        else {
            // Any id other than 5 is not handled here and is reported back as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ResourceHeaderItem Item) {
        this.item = Item;
        synchronized(this) {
            // OR-ing keeps a pending full-invalidation bit from being lost.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear that property 5 changed before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the bits in one locked step means a setItem that runs during
            // the bind sets them again for the next pass.
            mDirtyFlags = 0;
        }
        int itemResourceId = 0;
        ResourceHeaderItem item = this.item;

        // The mask 0x3 covers both a new item and a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.resourceId
                    itemResourceId = item.getResourceId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the adapter receives 0; for example, invalidateAll without any
            // setItem binds resource id 0.
            BindingAdapters.bindTextByResourceId(this.mboundView1, itemResourceId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
