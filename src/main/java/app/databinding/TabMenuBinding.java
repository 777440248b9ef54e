/*
 * Concrete binding for a tab menu that extends FragmentTabContentBinding: its constructor maps
 * four slots, gives the tab layout, the divider view and the content frame to the base class, and
 * keeps slot 0 as the root FrameLayout. There is no bound variable, so the dirty-flag methods only
 * track one bit and executeBindings leaves all views as inflated.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TabMenuBinding extends FragmentTabContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds;

    static {
        viewIds = new android.util.SparseIntArray();
        // Slots 1 to 3 come from these ids; the root takes slot 0.
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.tab_menu_content, 1);
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.tab, 2);
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.tab_item_divider, 3);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    // pending rebind flags, see the flag mapping below
    private long dirtyFlags = -1L;

    public TabMenuBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private TabMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (tab) goes first, then 3 (divider) and 1 (content), matching the base
        // constructor's parameter order rather than slot order.
        super(bindingComponent, root, 0
                , (com.google.android.material.tabs.TabLayout) bindings[2]
                , (android.view.View) bindings[3]
                , (android.widget.FrameLayout) bindings[1]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag so setRootTag can store this binding on it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag; hasPendingBindings reports true until executeBindings clears
            // it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;

    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only resets the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
