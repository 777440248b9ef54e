/*
 * Implements the license screen binding: it includes the toolbar layout as a child binding, takes
 * the license title text view by id, and shows the view model's license text in the title.
 * setViewModel stores the model and schedules a rebind. executeBindings then fetches the model's
 * LiveData, registers it as observed local field 1 and writes its current value into the text
 * view. When that LiveData later changes, onFieldChange sets the same dirty bit, so the text is
 * refreshed without a new setViewModel call. Invalidation, pending checks and the lifecycle owner
 * are all forwarded to the included toolbar binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * Binds the activity_yjsslicense layout to LicenseBinding.
 */
public class LicenseBinding2 extends LicenseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the title text at 1 and the included toolbar at 2, whose
        // binding is built from the toolbar layout during mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.license_title_text, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LicenseBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LicenseBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares two observable local fields, 0 and 1, matching the ids handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (ToolbarIncludeBinding) bindings[2]
        );
        // Makes the toolbar binding rebind through this parent, so executeBindingsOn below can run
        // it in the same pass.
        setContainedBinding(this.licenseList);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated too; otherwise its views would not be rebound on a full
        // refresh.
        licenseList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's pending work counts as this binding's, so one check covers the whole
        // screen.
        if (licenseList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 1:
                // Id 1 is the only variable. A value that is not a LicenseViewModel throws
                // ClassCastException.
                setViewModel((jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the toolbar binding follows the same lifecycle as this one.
        licenseList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 with field id 0 sets bit 0x1. Local field 1 is the license text LiveData
        // and sets 0x2 for any field id.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (localFieldId == 1) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x6 covers the view model bit 0x2 and the full-refresh bit 0x4; bit 0x1 alone does
        // not enter this block. For example, setViewModel leaves 0x2, so the text is read again. A
        // null model or a null LiveData sets the text to null.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> licenseText = viewModel != null ? viewModel.getLicenseText() : null;
            // Registering under id 1 replaces any LiveData observed before, so changes to an
            // earlier view model's text no longer reach this binding.
            updateLiveDataRegistration(1, licenseText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, licenseText != null ? licenseText.getValue() : null);
        }
        // Runs the toolbar's bindings on every pass, whatever this binding's dirty bits are.
        executeBindingsOn(licenseList);
    }

    /**
     * Overwritten with 0x4 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
