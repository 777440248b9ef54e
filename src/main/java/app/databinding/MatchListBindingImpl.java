/*
 * Implements the match list binding. The constructor maps the root, three included layouts and
 * four id-mapped views into an eight-slot array and passes them to MatchListBinding. The included
 * bindings are registered as contained children, so invalidation, pending checks, the lifecycle
 * owner and executeBindings are all forwarded to them in the same order. The layout binds no
 * variables itself; its own dirty bits only mark that something changed, and every pass simply
 * runs the three children's bindings.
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
 * Binds the fragment_match_list layout to MatchListBinding.
 */
public class MatchListBindingImpl extends MatchListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The includes sit under the root (slot 0) and take slots 1, 2 and 7; the plain views take
        // slots 3 to 6, matching the casts in the constructor.
        sIncludes.setIncludes(0,
            new String[] {"layout_game_top_navigation", "match_list_header", "layout_loading"},
            new int[] {1, 2, 7},
            new int[] {R.layout.layout_game_top_navigation, R.layout.match_list_header, R.layout.layout_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.game_side_navigation_view, 3);
        sViewsWithIds.put(R.id.match_list_swipe_refresh, 4);
        sViewsWithIds.put(R.id.match_list_recycler_view, 5);
        sViewsWithIds.put(R.id.match_list_ad_container, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MatchListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, three includes and four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MatchListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per included binding, matching ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (LayoutGameTopNavigationBinding) bindings[1]
            , (MatchListHeaderBinding) bindings[2]
            , (jp.co.weltalin.android.sports.sportsnavi.frontend.gameList.GameSideNavigationView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (LoadingLayoutBinding) bindings[7]
        );
        // Each child is made a contained binding so its rebinds go through this parent and
        // executeBindingsOn can run it.
        setContainedBinding(this.gameTopNavigation);
        setContainedBinding(this.layoutMatchListHeader);
        setContainedBinding(this.loading);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 is the full-refresh bit; 0x1, 0x2 and 0x4 are the per-child bits set in
            // onFieldChange.
            mDirtyFlags = 0x8L;
        }
        // Children are invalidated explicitly, since resetting this flag alone would not reach
        // their views.
        gameTopNavigation.invalidateAll();
        layoutMatchListHeader.invalidateAll();
        loading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any child with pending work makes the whole screen pending; the order only decides which
        // check returns first.
        if (gameTopNavigation.hasPendingBindings()) {
            return true;
        }
        if (layoutMatchListHeader.hasPendingBindings()) {
            return true;
        }
        if (loading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables in this layout, so every id is refused.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each child gets the same owner as this binding, so their lifecycles match.
        gameTopNavigation.setLifecycleOwner(lifecycleOwner);
        layoutMatchListHeader.setLifecycleOwner(lifecycleOwner);
        loading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 to 2 with field id 0 set bits 0x1, 0x2 and 0x4. Any other field id falls
        // through to false, so that change is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (localFieldId == 1 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (localFieldId == 2 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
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
        // The dirty flags are cleared but not tested; every pass runs all three children in the
        // same order as invalidateAll.
        executeBindingsOn(gameTopNavigation);
        executeBindingsOn(layoutMatchListHeader);
        executeBindingsOn(loading);
    }

    /**
     * The constructor's invalidateAll replaces this with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
