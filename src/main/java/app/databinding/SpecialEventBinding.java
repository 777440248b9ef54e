/*
 * Binds a layout made of a loading include, a swipe refresh area, a recycler list and an
 * empty-content message. It has no variables of its own. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each forward to the included loading binding, so the child
 * rebinds, reports pending work and observes the same lifecycle owner. A change the child reports
 * on field 0 marks this binding dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class SpecialEventBinding extends FragmentSpecialContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public SpecialEventBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Five slots: the root at 0, the include at 1 as declared in the static block, and three
        // views found by id.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private SpecialEventBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 1, (TextView)objects[4], (LoadingLayoutBinding)objects[1], (SwipeRefreshLayout)objects[2], (RecyclerView)objects[3]);
        // Links the loading include to this binding as its parent.
        this.setContainedBinding(this.includedLayout);
        this.mboundView0 = (ConstraintLayout)objects[0];
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the include counts as pending here too, even when this binding's own
        // flags are clear.
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        // Runs the include's pending bindings within this pass; this binding sets no views itself.
        executeBindingsOn(this.includedLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        // Invalidating the child as well makes a full rebind reach the loading layout.
        this.includedLayout.invalidateAll();
        this.requestRebind();
    }

    private boolean onLoadingChange(LoadingLayoutBinding binding, int fieldId) {
        // Only field 0 of the child sets dirty bit 1 and returns true; any other field id is
        // reported as unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            return this.onLoadingChange((LoadingLayoutBinding)object, fieldId);
        default:
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        return handled;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.includedLayout.setLifecycleOwner(owner);
    }

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"layout_loading"}, new int[]{1}, new int[]{R.layout.layout_loading});
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.special_event_swipe_refresh, 2);
        viewsWithIds.put(R.id.special_recycler_view, 3);
        viewsWithIds.put(R.id.empty_special_content_text, 4);
    }
}
