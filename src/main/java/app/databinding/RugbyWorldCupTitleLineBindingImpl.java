/*
 * Concrete binding for the rugby world cup title line layout, whose only tracked view is the
 * ConstraintLayout root. setItem and setVariable store a TitleLinkModel in the parent's item
 * field, but nothing marks it dirty or reads it, so executeBindings only clears flags. Bit 0x1 is
 * named for item and 0x2 for full invalidation; apart from the initial all-ones value, only 0x2 is
 * set in this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TitleLinkModel;

public class RugbyWorldCupTitleLineBindingImpl extends RugbyWorldCupTitleLineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id, so the root is the only view in the bindings array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public RugbyWorldCupTitleLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot, holding the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RugbyWorldCupTitleLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2, leaving one pending bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 15 is the binding id of "item"
        if (15 == variableId) {
            setItem((TitleLinkModel) variable);
        }
        else {
            // Ids other than 15 are rejected, and the method returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable TitleLinkModel Item) {
        // Only stores the model; no dirty bit, notification or rebind follows, so views that are
        // already bound do not change.
        this.item = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No bound expression reads item, so a bind only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
