/*
 * Concrete binding for a score header bar that extends ToolbarBinding: the constructor maps four
 * slots from the inflated tree, hands the arrow and refresh images, the score area frame and the
 * root toolbar to the base class, and clears the root's layout tag. No variable is bound, so
 * invalidateAll and executeBindings only set and clear one dirty bit and never change the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ScoreHeaderBinding extends ToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds;

    static {
        viewIds = new android.util.SparseIntArray();
        // Slots 1 to 3 come from these ids; slot 0 is the root toolbar.
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.arrow, 1);
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.refresh, 2);
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.header_score_area, 3);
    }

    // pending rebind flags, see the flag mapping below
    private long dirtyFlags = -1L;

    public ScoreHeaderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private ScoreHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so slot 3 (score area) is passed between
        // the arrow and refresh images.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.PropergationEventToolbar) bindings[0]
        );

        // eventToolbar is the root from slot 0, so this clears the root's layout tag before
        // setRootTag stores the binding there.
        this.eventToolbar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag; it stays set until the scheduled executeBindings runs.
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
        synchronized (this) {
            // Clearing the bit is all a pass does, so hasPendingBindings turns false afterwards.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
