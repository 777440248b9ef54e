/*
 * Fills FragmentSettingPushTeamBinding from the inflated layout and runs one binding step: on a
 * full invalidation it sets the toolbar title to the completion string and moves it to the
 * toolbar's end. The public constructor maps the hierarchy into a four-slot array, and the private
 * one casts those slots into the parent's fields. Invalidation, the pending check, the lifecycle
 * owner and each binding pass are also forwarded to the toolbar's own binding, so the two stay in
 * step. mDirtyFlags, guarded by the lock on this, records what executeBindings still has to apply.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * Binds the fragment_setting_push_team layout to FragmentSettingPushTeamBinding.
 */
public class FragmentSettingPushTeamBindingImpl extends FragmentSettingPushTeamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 of the mapped array receives the include named toolbar, which is found inside the
        // slot-0 view and uses the toolbar layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // Views with these ids go to slots 2 and 3, matching the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_push_setting_off_layout, 2);
        sViewsWithIds.put(R.id.push_setting_team_list, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSettingPushTeamBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSettingPushTeamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the raw notice view, and PushSettingOffBinding.bind wraps it. If that view
        // is absent, the field gets null.
        super(bindingComponent, root, 1
            , (ToolbarIncludeBinding) bindings[1]
            , bindings[2] != null ? PushSettingOffBinding.bind((View) bindings[2]) : null
            , (jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingPushTeamLinearLayout) bindings[3]
        );
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set every bit. It replaces them with 0x2 only,
        // so the first pass sets the title.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change on local field 0 sets only bit 0x1. executeBindings ties the title to 0x2, so
        // such a pass just forwards to the toolbar.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while binding
            // is in progress then sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This screen's toolbar title is its save action ("done"), at the toolbar's end, apart
        // from the team's name.
        if ((dirtyFlags & 0x2L) != 0) {
            toolbar.titleText.setText(R.string.setting_push_completion);
            // The cast requires titleText's layout params to be Toolbar.LayoutParams.
            // setLayoutParams is called again so the changed gravity takes effect.
            Toolbar.LayoutParams end = (Toolbar.LayoutParams) toolbar.titleText.getLayoutParams();
            end.gravity = Gravity.END;
            toolbar.titleText.setLayoutParams(end);
        }
        // This comes after the title change, so the toolbar's own pending bindings are applied in
        // the same pass.
        executeBindingsOn(toolbar);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
