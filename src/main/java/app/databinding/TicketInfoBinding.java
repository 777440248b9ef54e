/*
 * Binds the ticket info layout without storing any variables. The constructor takes the root frame
 * and the text view from the mapped array. Each pass of executeBindings only clears the dirty
 * flags. The text view is found through the id listed in the static block, and the root frame
 * comes from slot 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class TicketInfoBinding extends ItemTicketInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only bit 1 is used, and invalidateAll sets it. -1 holds every bit until the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public TicketInfoBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Two slots: the root frame at 0 and the text view at 1.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private TicketInfoBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 0, (FrameLayout)objects[0], (TextView)objects[1]);
        this.rootFrame.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        return handled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views here; the pass only makes hasPendingBindings return
        // false until the next invalidation.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.ticket_info_text, 1);
    }
}
