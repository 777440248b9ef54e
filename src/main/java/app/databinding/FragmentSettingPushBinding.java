/*
 * Concrete binding for the push settings layout. The static tables tell mapBindings which slot of
 * a 16-entry array each view or include lands in, and the private constructor casts those slots
 * into the base-class fields. The dirty-flag methods drive rebinding. No variables of its own are
 * bound, so executeBindings only clears the flags and forwards pending work to the included
 * toolbar binding. invalidateAll, hasPendingBindings and setLifecycleOwner also pass through to
 * the toolbar, keeping it in step with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentSettingPushBinding extends FragmentSettingPushBasicConfigurationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen matches the array size passed to mapBindings. setIncludes registers, under the
        // root at slot 0, the toolbar include placed at slot 3 together with its layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0
            , new String[] {"toolbar"}
            , new int[] {3}
            , new int[] {jp.co.weltalin.android.sports.sportsnavi.R.layout.toolbar});
        // Views found by id, and each slot number here must match the bindings[] index read in the
        // private constructor. Slots 0, 1 and 3 are not listed: the root, the view at slot 1 found
        // by its tag, and the toolbar include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.device_push_setting_off_layout, 2);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_ex, 4);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_ex_switch, 5);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_ex_title, 6);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_ex_description, 7);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_ts, 8);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_ts_switch, 9);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_ts_title, 10);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_ts_description, 11);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_rd, 12);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_rd_switch, 13);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_rd_title, 14);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.menu_setting_push_rd_description, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * mapBindings walks the root once and fills the 16-slot array that the private constructor
     * then consumes by index.
     */
    public FragmentSettingPushBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentSettingPushBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the toolbar include is observed as local field 0,
        // which onFieldChange routes. Slot 2 becomes a nested PushSettingOffBinding only when a
        // view was found there; otherwise the field is null.
        super(bindingComponent, root, 1
            , (bindings[2] != null) ? PushSettingOffBinding.bind((View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (ToolbarIncludeBinding) bindings[3]
            );
        // Clears the tag that mapBindings used to find this view; the root's tag is cleared the
        // same way below.
        this.deviceOffLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the toolbar as a child binding of this one, after the fields are assigned and
        // before the first invalidate.
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Runs last, once every field is set, so the first scheduled bind sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value of mDirtyFlags with the invalidate bit
                // 0x2. Bit 0x1 marks a toolbar change; the toolbar itself is invalidated
                // separately below.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the toolbar has unbound changes.
        if (toolbar.hasPendingBindings()) {
            return true;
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
            case 0 :
                // Local field 0 is the toolbar include; any other id returns false.
                return onIncludeChanged((ToolbarIncludeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncludeChanged(ToolbarIncludeBinding Include, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets flag 0x1 and returns true, telling the base class the change
            // needs a rebind; any other toolbar property id is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the work runs, so a change that arrives
            // during executeBindingsOn sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings in this same pass rather than leaving them for a
        // separate one.
        executeBindingsOn(toolbar);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the included toolbar uses the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
