/*
 * Binds a layout whose root LinearLayout holds a SettingPushTeamItemLinearLayout, a team-name
 * TextView and an ArrowToggleImageView, passing them to SettingPushTeamParentBinding. It has no
 * variables or observed fields, so executeBindings only clears the dirty flags. The views in slots
 * 1 to 3 are found by id through sViewsWithIds, and the root at slot 0 is found by tag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TeamSettingItemBindingImpl extends SettingPushTeamParentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to bindings[] slots, and the constructor reads slots 1, 3 and 2 in that order,
        // so this table and that argument list must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.custom_root, 1);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.toggle_image, 2);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.team_name, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public TeamSettingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 4 covers slot 0 for the root plus the three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TeamSettingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingPushTeamItemLinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (jp.co.weltalin.android.sports.sportsnavi.frontend.calendar.ArrowToggleImageView) bindings[2]
            );
        // The root is found by tag at slot 0, so its tag is cleared; the id-found views are left
        // untouched.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit exists here, 0x1, and it serves as the invalidate mark.
                mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, clearing the flags is enough to make hasPendingBindings return
        // false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
