/*
 * Binds an ad layout whose ConstraintLayout root holds an image view and an icon overlay view. The
 * public constructor has mapBindings collect the views into a three-slot array, passes slots 2 and
 * 1 to the superclass, clears the root's tag and calls invalidateAll to request a first rebind.
 * setVariable accepts only variable id 17 and stores the AdItem in model. executeBindings reads no
 * variable and only clears the dirty flags, so a binding pass leaves the views as inflated.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.panel.AdItem;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class AdIconOverlayBindingImpl extends AdIconOverlayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    static {
        sIncludes = null;
        sViewIds = new android.util.SparseIntArray();
        // Slot 0 is the root, ad_image lands in slot 1 and the overlay in slot 2, which is why
        // mapBindings is asked for 3 slots.
        sViewIds.put(R.id.ad_image, 1);
        sViewIds.put(R.id.ad_iIcon_overlay, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdIconOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewIds));
    }
    private AdIconOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.co.weltalin.android.ads.YJIIconOverlayView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so after invalidateAll the flags are exactly 0x2 and
                // hasPendingBindings stays true until executeBindings zeroes them.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setAdViewModel((AdItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdViewModel(@Nullable AdItem AdViewModel) {
        // Sets no dirty flag and requests no rebind.
        this.model = AdViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
