/*
 * Concrete binding for the genre list row: the constructor maps the inflated view tree into a
 * five-slot array, passes four slots to GenreItemBinding and keeps slot 0 as the root
 * LinearLayout. With no variables to bind, the dirty-flag cycle only sets and clears a single bit,
 * so executeBindings writes nothing to the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class GenreListBinding extends GenreItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array; the root fills slot 0 without an entry
     * here.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIds;

    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.genre_list_sub_title, 1);
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.genre_list_item, 2);
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.genre_list_item_icon, 3);
        viewIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.genre_list_item_title, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    // pending rebind flags, see the flag mapping below
    private long dirtyFlags = -1L;

    public GenreListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root plus the four ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private GenreListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 2 (item) goes to container, 3 to icon, 4 to
        // title and 1 (sub title) to subTitleText.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout put on the root view; setRootTag then stores this binding on
        // the root so it can be looked up from the view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag here; setting it makes hasPendingBindings report true until
            // the next executeBindings.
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
        // Only clears the flags under the lock, since there is no view value to update.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
