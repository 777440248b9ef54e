/*
 * Concrete pickup binding with four view slots, where the root FrameLayout includes layout_loading
 * as slot 1 and viewIds place the swipe refresh at slot 2 and the recycler view at slot 3. The
 * only watched local field is the loading binding. A change from it sets dirtyFlags bit 1, while
 * invalidateAll sets bit 2 and also invalidates the loading binding. executeBindings clears the
 * flags and runs pending bindings of the included layout, since this layout has no expressions of
 * its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class PickupFragmentBindingImpl extends PickupFragmentBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = new IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts.setIncludes(0, new String[]{"layout_loading"}, new int[]{1}, new int[]{R.layout.layout_loading});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.pickup_swipe_refresh, 2);
        viewIds.put(R.id.pickup_recycler_view, 3);
    }

    private long dirtyFlags = -1L;

    public PickupFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    private PickupFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so the container field is the root view itself, and its tag is
        // cleared next.
        super(bindingComponent, root, 1, (FrameLayout) bindings[0], (LoadingLayoutBinding) bindings[1], (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[2]);
        this.container.setTag(null);
        // Registers the loading binding as contained in this one; this is done before
        // invalidateAll.
        setContainedBinding(this.loadingBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.loadingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the loading binding keeps this binding pending even after its own flags
        // are 0.
        if (this.loadingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.loadingBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeLoadingBinding((LoadingLayoutBinding) object, fieldId);
    }

    private boolean onChangeLoadingBinding(LoadingLayoutBinding loadingBinding, int fieldId) {
        // Only fieldId 0 from the loading binding marks bit 1 dirty and returns true; other field
        // ids report no change.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingBinding.setLifecycleOwner(lifecycleOwner);
    }
}
