/*
 * Concrete binding for the top screen that extends TabsPagerBinding and nests a toolbar layout
 * through an include. The constructor maps eight slots, makes this binding the container of the
 * included ToolbarIncludeBinding, and passes it with the tab, pager and tutorial views to the base
 * class. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to
 * the toolbar binding as well. A change reported on local field 0 with field id 0 sets dirty bit
 * 0, so this binding rebinds too.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TopBinding extends TabsPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewIds;

    static {
        // 8 slots; setIncludes on slot 1 says the LinearLayout there holds one include tagged
        // "toolbar" whose binding goes into slot 2 and is built from the toolbar layout.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(1
                , new String[] {"toolbar"}
                , new int[] {2}
                , new int[] {jp.co.weltalin.android.sports.sportsnavi.R.layout.toolbar});
        viewIds = new android.util.SparseIntArray();
        // Slots 3 to 7 come from these ids; 0 is the root RelativeLayout, 1 the container and 2
        // the include.
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.top_tab, 3);
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.top_root_view_pager, 4);
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.tutorial_top_layout, 5);
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.tutorial_add_image_view, 6);
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.tutorial_calendar_image_view, 7);
    }

    // pending rebind flags, see the flag mapping below
    private long dirtyFlags = -1L;

    public TopBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private TopBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one local field, id 0, for the toolbar binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
                , (ToolbarIncludeBinding) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.viewpager.widget.ViewPager) bindings[4]
                , (com.google.android.material.tabs.TabLayout) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.FrameLayout) bindings[5]
        );
        // Makes this binding the container of the toolbar binding, so the toolbar's rebind
        // requests are routed through this one.
        setContainedBinding(this.toolbar);
        this.relativeRoot.setTag(null);
        this.linearContainer.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the bit not tied to a variable; the toolbar is invalidated too so both
            // re-run their bindings.
            dirtyFlags = 2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while the toolbar still has work, even with its own flags
        // clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;

    }


    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any lifecycle-aware data it observes
        // follows this screen's lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding; every other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarIncludeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarIncludeBinding ToolbarBinding, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0, and returning true tells the caller a rebind is needed.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings in the same pass, after this binding's own flags are
        // cleared.
        ViewDataBinding.executeBindingsOn(toolbar);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
