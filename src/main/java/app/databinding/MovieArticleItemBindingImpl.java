/*
 * Concrete binding for the movie article row: it maps the root LinearLayout and the title TextView
 * and keeps a dirty-flag word guarded by the instance lock. setItem and invalidateAll only raise
 * flags and request a rebind. executeBindings later snapshots and clears the flags, then writes
 * the title and the root's tag. Bit 0x1 means the item changed and bit 0x2 means everything must
 * be redrawn.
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
 * Binds the layout_article_item_movie layout to MovieArticleItemBinding.
 */
public class MovieArticleItemBindingImpl extends MovieArticleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 1 of the array that mapBindings returns is the title; index 0 is the root.
        sViewsWithIds.put(R.id.article_item_movie_title, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleText;

    public MovieArticleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root plus the one id in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MovieArticleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Forces the first rebind, so the title is filled even if setItem is never called.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1 is known; any other id returns false, so the caller knows the value
        // wasn't used. A value of another type fails the cast.
        switch (variableId) {
            case 1:
                setItem((jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MvSummary) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MvSummary item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MvSummary item = mItem;
        // Example: after setItem the flags are 0x1, and after invalidateAll they are 0x2; either
        // one ANDed with 0x3 is nonzero, so the views are updated. A null item clears both the
        // text and the tag.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String title = item != null ? item.getTitle() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, title);
            mboundView0.setTag(item);
        }
    }

    /**
     * Starts with every bit set; the constructor then narrows it to 0x2 through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
