/*
 * Concrete binding for the game top navigation bar: it maps the root and nine ids, passes eight of
 * the views to the base type, and keeps the root and the title text. setFilter stores a
 * GameTopNavigation and sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the instance lock. It then writes the filter's title and tags the two
 * arrow icons with the dates before and after.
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
 * Binds the layout_game_top_navigation layout to LayoutGameTopNavigationBinding.
 */
public class ScoreNavigationBinding extends LayoutGameTopNavigationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.game_top_navigation_header, 1);
        sViewsWithIds.put(R.id.game_top_navigation_left, 2);
        sViewsWithIds.put(R.id.game_top_navigation_date, 3);
        sViewsWithIds.put(R.id.game_top_navigation_right, 4);
        sViewsWithIds.put(R.id.game_top_navigation_first_link, 5);
        sViewsWithIds.put(R.id.game_top_navigation_second_link, 6);
        sViewsWithIds.put(R.id.game_top_navigation_single_link, 7);
        sViewsWithIds.put(R.id.game_top_navigation_title, 8);
        // Each number is that view's slot in the bindings array: header 1, left 2, date 3, right
        // 4, the three links 5 to 7, title 8 and the links container 9.
        sViewsWithIds.put(R.id.game_top_navigation_links, 9);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleText;

    public ScoreNavigationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 plus the nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ScoreNavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the slot order: the links container, slot 9, comes
        // first, then slots 1 to 7.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 8, the title, stays in this class and isn't given to the base type.
        this.titleText = (android.widget.TextView) bindings[8];
        setRootTag(root);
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
        // Id 1 is the filter; other ids return false, and a value of another type fails the cast.
        switch (variableId) {
            case 1:
                setFilter((app.ad.GameTopNavigation) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setFilter(@Nullable app.ad.GameTopNavigation filter) {
        this.mFilter = filter;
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
        app.ad.GameTopNavigation filter = mFilter;
        // A null filter still consumes the flags but leaves the title and both tags as they were.
        // Example: setFilter(f) sets 0x1, and 0x1 & 0x3 is nonzero, so f's title and dates are
        // applied.
        if ((dirtyFlags & 0x3L) != 0 && filter != null) {
            // The date shown, and the dates the arrows load (GameListFragment2 reads their tags).
            titleText.setText(filter.getTitle());
            leftIcon.setTag(filter.getBeforeDate());
            rightIcon.setTag(filter.getNextDate());
        }
    }

    /**
     * All ones until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
