/*
 * Settings screen binding whose root LinearLayout holds an included toolbar layout and a radio
 * group with three radio buttons. It has no variables of its own: setVariable accepts any id, and
 * the binding pass only runs the toolbar's pending bindings. The toolbar binding is registered as
 * a contained binding and as local field 0. So invalidateAll, hasPendingBindings and
 * setLifecycleOwner all pass through to it, and a change it reports sets dirty bit 0x1 to schedule
 * this binding again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class SettingsRadioBindingImpl extends PushSettingRadioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        // Six slots: root 0, toolbar include 1, radio group 2 and buttons 3 to 5, and
        // setIncludes(0, ...) places the toolbar layout under the root in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
                , new String[] {"toolbar"}
                , new int[] {1}
                , new int[] {R.layout.toolbar});
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.radioGroup, 2);
        sViewIds.put(R.id.radio_always, 3);
        sViewIds.put(R.id.radio_in_wifi, 4);
        sViewIds.put(R.id.radio_never, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SettingsRadioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewIds));
    }
    private SettingsRadioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, reserving field 0 for observing the toolbar binding.
        super(bindingComponent, root, 1
                , (android.widget.RadioButton) bindings[3]
                , (android.widget.RadioGroup) bindings[2]
                , (android.widget.RadioButton) bindings[4]
                , (android.widget.RadioButton) bindings[5]
                , (ToolbarIncludeBinding) bindings[1]
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding so it is rebound along with this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id without storing anything.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
        // Field id 0 means the whole toolbar binding changed, and any other field is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
