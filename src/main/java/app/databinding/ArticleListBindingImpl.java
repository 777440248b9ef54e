/*
 * Wires the fragment_article_list views into ArticleListBinding and keeps the included loading
 * binding in step with this one. mapBindings fills five slots: the root, three views with ids, and
 * the include. The constructor registers the include as a contained binding. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass through to it. This binding
 * has no variables of its own, so a rebind here only runs the include's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * Binds the fragment_article_list layout to ArticleListBinding.
 */
public class ArticleListBindingImpl extends ArticleListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include inside slot 0 (the root) maps layout_loading to slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"layout_loading"}, new int[] {4}, new int[] {R.layout.layout_loading});
        sViewsWithIds = new SparseIntArray();
        // These take slots 1 to 3. Slot 4 goes to the include, which is why the tables are sized
        // for five entries.
        sViewsWithIds.put(R.id.article_list_refresh, 1);
        sViewsWithIds.put(R.id.article_list, 2);
        sViewsWithIds.put(R.id.article_list_empty_text, 3);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ArticleListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, three views with ids, and the included layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ArticleListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included loading binding, observed as field 0.
        super(bindingComponent, root, 1
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (LoadingLayoutBinding) bindings[4]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of emptyView, so a rebind that the child requests is
        // run through this binding.
        setContainedBinding(this.emptyView);
        setRootTag(root);
        // Sets the invalidate bit and invalidates the include, so the first pass binds both.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so its views are rebound on the next pass, not only this
        // binding's empty set of bindings.
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, so this returns true even when only
        // the include has changes waiting.
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every variableId is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the loading binding; fieldId 0 is its whole-binding change.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down, so the include observes with the same lifecycle owner as this
        // binding.
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared but never tested. There is nothing of this binding's own to
            // write, so each pass only executes the include's bindings.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(emptyView);
    }

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
