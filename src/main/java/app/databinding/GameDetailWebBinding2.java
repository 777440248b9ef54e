/*
 * Concrete binding for fragment_game_detail_web. It maps the inflated page into six slots, with
 * the root FrameLayout first and the five views with ids after it, and passes slots 1 to 5 to
 * GameDetailWebBinding's fields. There are no variables and no observables, so executeBindings
 * only clears the flag that invalidateAll sets.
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
 * Binds the fragment_game_detail_web layout to GameDetailWebBinding.
 */
public class GameDetailWebBinding2 extends GameDetailWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is a slot position in the mapped array and must match the casts in the
        // private constructor. For example, game_detail_web_no_data in slot 4 becomes the
        // container LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.game_detail_web_view, 1);
        sViewsWithIds.put(R.id.game_detail_web_progress, 2);
        sViewsWithIds.put(R.id.game_detail_web_footer, 3);
        sViewsWithIds.put(R.id.game_detail_web_no_data, 4);
        sViewsWithIds.put(R.id.game_detail_web_no_data_text, 5);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public GameDetailWebBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slot 0 for the root and slots 1 to 5 for the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private GameDetailWebBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.CommonWebView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
        );
        // The cast requires the layout's root view to be a FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Only the flags are reset here; no view is changed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
