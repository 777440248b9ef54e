/*
 * Concrete game-detail binding that wires eleven view slots, two of them included layouts, and
 * forwards its lifecycle and rebind work to those included bindings. The constructor receives the
 * mapped array, passes the slots up in the order the base expects, registers the error and toolbar
 * bindings as contained ones and calls invalidateAll. In dirtyFlags, bit 1 tracks the toolbar
 * binding, bit 2 the error binding and bit 4 a full invalidation. executeBindings has no
 * expressions of its own, so it clears those bits and runs any pending bindings of both includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class GameDetailBindingImpl extends GameDetailBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = new IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Slot 0, the root, includes layout_game_detail_error into slot 3, and slot 1, the
        // collapsing toolbar, includes layout_game_detail_toolbar into slot 2.
        includedLayouts.setIncludes(0, new String[]{"layout_game_detail_error"}, new int[]{3}, new int[]{R.layout.layout_game_detail_error});
        includedLayouts.setIncludes(1, new String[]{"layout_game_detail_toolbar"}, new int[]{2}, new int[]{R.layout.layout_game_detail_toolbar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.swipe_refresh, 4);
        // This id comes from a different resource package; its slot 5 is cast to CoordinatorLayout
        // and stored in the coordinator field.
        viewIds.put(jp.co.weltalin.android.customlog.R.id.container, 5);
        viewIds.put(R.id.app_bar, 6);
        // Slot 7, game_detail_header, is the view that ends up in the container field, not the id
        // named container.
        viewIds.put(R.id.game_detail_header, 7);
        viewIds.put(R.id.tab, 8);
        viewIds.put(R.id.pager_container, 9);
        viewIds.put(R.id.game_detail_loading, 10);
    }

    @NonNull
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    public GameDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
    }

    private GameDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two included bindings watched in onFieldChange:
        // the toolbar as field 0 and the error notice as field 1.
        super(bindingComponent, root, 2, (AppBarLayout) bindings[6], (CollapsingToolbarLayout) bindings[1], (CoordinatorLayout) bindings[5], (ErrorNoticeBinding) bindings[3], (FrameLayout) bindings[7], (ProgressBar) bindings[10], (ToolbarBinding) bindings[2], (FrameLayout) bindings[9], (SwipeRefreshLayout) bindings[4], (TabLayout) bindings[8]);
        this.collapsingToolbar.setTag(null);
        setContainedBinding(this.errorLayout);
        setContainedBinding(this.toolbarLayout);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // The included bindings are invalidated too, so a full rebind also refreshes the included
        // layouts.
        this.toolbarLayout.invalidateAll();
        this.errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; pending work in either include counts as pending for this
        // binding.
        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (this.errorLayout.hasPendingBindings()) {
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
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
        ViewDataBinding.executeBindingsOn(this.errorLayout);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            // For example, a change reported by the toolbar binding with fieldId 0 sets bit 1 and
            // returns true, while any other fieldId leaves the flags untouched.
            return onChangeToolbarBinding((ToolbarBinding) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeErrorBinding((ErrorNoticeBinding) object, fieldId);
    }

    private boolean onChangeToolbarBinding(ToolbarBinding toolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorBinding(ErrorNoticeBinding errorBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
        this.errorLayout.setLifecycleOwner(lifecycleOwner);
    }
}
