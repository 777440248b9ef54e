/*
 * Concrete binding for a single-text row: it maps a root ConstraintLayout and one TextView, passes
 * the TextView to TextItemBinding as contentText, and binds a PickupGameItem to it. setModel, or
 * setVariable with id 15, stores the model in the inherited item field, sets dirty bit 0 and
 * requests a rebind. executeBindings takes and clears the flags under the lock and writes the
 * model's title into contentText, or null when no model is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding extends TextItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds;

    static {
        // With no id map, both slots are filled from the views' layout tags.
        viewIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // pending rebind flags, see the flag mapping below
    private long dirtyFlags = -1L;

    public SingleTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the slot count: slot 0 is the root and slot 1 the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    private SingleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Both views carry layout tags that are cleared once found.
        this.contentText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 means a full rebind with no particular variable; under the 0x3 mask it still
            // causes the title to be written.
            dirtyFlags = 2L;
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
        boolean variableSet = true;
        // 15 is the model's variable id, the same number notifyPropertyChanged reports in
        // setModel.
        if (15 == variableId) {
            setModel((jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupGameItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupGameItem Model) {
        // The model goes into the base class's item field, which executeBindings reads back.
        this.item = Model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Local copy of the flags, taken and zeroed in one locked step so a concurrent setModel is
        // kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupGameItem model = item;
        java.lang.String modelTitle = null;

        // Example: setModel(null) sets bit 0, the check passes, modelTitle stays null, and
        // contentText is set from null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.getTitle()
                    modelTitle = model.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, modelTitle);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
