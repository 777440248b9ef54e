/*
 * Binds a settings screen made of a container, a pager, a tab strip and an included toolbar
 * binding, and has no variables of its own. Invalidating, checking for pending work, executing
 * bindings and setting the lifecycle owner all reach the included toolbar as well. A change the
 * toolbar reports on field 0 sets dirty bit 1 here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class TabsSettingBinding extends TabLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public TabsSettingBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Four slots: the container at 0, the toolbar include at 1, and the tab strip and pager at
        // 2 and 3 as listed in the static block.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private TabsSettingBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 1, (LinearLayout)objects[0], (ViewPager)objects[3], (TabLayout)objects[2], (ToolbarIncludeBinding)objects[1]);
        this.container.setTag((Object)null);
        this.setContainedBinding(this.toolbar);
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

        // A toolbar with pending work makes this binding report pending work, even when its own
        // flags are zero.
        if (this.toolbar.hasPendingBindings()) {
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

        // This binding sets no views; the pass only clears its flags and runs the toolbar's
        // pending bindings.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        // Invalidating the toolbar too means a full rebind also refreshes the included layout.
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    private boolean onToolbarChange(ToolbarIncludeBinding binding, int fieldId) {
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
            return this.onToolbarChange((ToolbarIncludeBinding)object, fieldId);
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
        this.toolbar.setLifecycleOwner(owner);
    }

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes = includes;
        // Declares the toolbar layout as an include inside the view at slot 0, placed at slot 1.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.tabs_setting_tab, 2);
        viewsWithIds.put(R.id.tabs_setting_pager, 3);
    }
}
