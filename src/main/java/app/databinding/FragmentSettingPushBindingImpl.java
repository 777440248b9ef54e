/*
 * Wires the fragment_setting_push layout into FragmentSettingPushBinding2 and keeps its included
 * toolbar binding in step. The static tables tell mapBindings, which walks the inflated tree once,
 * where each view goes in a 16-slot array. Tagged views go to slots 0 and 1, the toolbar include
 * to slot 3, and id-only views to the indexes in sViewsWithIds. The layout declares no variables,
 * so a binding pass only clears the dirty flags and runs the toolbar's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentSettingPushBindingImpl extends FragmentSettingPushBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 16 must match the slot count handed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Slot 0, the root RelativeLayout, contains one include named toolbar; its binding goes to
        // slot 3 and it inflates R.layout.toolbar.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {jp.co.weltalin.android.sports.sportsnavi.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.device_push_setting_off_layout, 2);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_basic_configuration_layout, 4);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_basic_configuration_title, 5);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_basic_configuration_description, 6);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_basic_configuration_arrow_right, 7);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.push_setting_team_search, 8);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.push_setting_login_layout, 9);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.push_setting_login, 10);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.push_setting_follow_team_list, 11);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.push_setting_follow_team_info_text, 12);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.push_setting_follow_team_usage, 13);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.follow_team_usage_text, 14);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_overlay, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentSettingPushBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled Object[16]; a slot whose view is not found stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentSettingPushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 makes the toolbar binding observed field 0. Slot 2 becomes a
        // PushSettingOffBinding only when that view was found; otherwise null is passed.
        super(bindingComponent, root, 1
            , bindings[2] != null ? PushSettingOffBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingPushFollowTeamLinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (ToolbarIncludeBinding) bindings[3]
            );
        // Removes the binding tags from the views after mapBindings has used them.
        this.pushSettingRoot.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the toolbar binding as contained in this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-binding flag. The field starts with all bits set, and this
                // first call from the constructor replaces that value.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the toolbar too, so a full rebind also redoes the included layout.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while either this binding or the toolbar still has dirty flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the toolbar's bindings use the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarIncludeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarIncludeBinding Toolbar, int fieldId) {
        // 0: change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets flag 0x1 for the toolbar; returning true makes the base class schedule
                    // a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view here depends on the flags, so they are just cleared before the toolbar's
            // bindings run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
        flag mapping end*/
}
