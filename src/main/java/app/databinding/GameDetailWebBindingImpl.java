/*
 * Maps the inflated game-detail web layout into the fields declared by WebContentFragmentBinding.
 * mapBindings fills an 8-slot array. Slot 0 is the root SwipeRefreshLayout, slot 1 a FrameLayout
 * holding an include at slot 3, and slots 2 and 4 to 7 come from view ids. The constructor hands
 * those slots to the superclass, registers the contained binding, clears tags and requests the
 * first pass. No variables are bound here, so each pass clears the dirty flags and then runs the
 * contained toolbar binding's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class GameDetailWebBindingImpl extends WebContentFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 8 must match the slot count in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The FrameLayout in slot 1 includes layout_game_detail_error, and that include's binding
        // lands in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"layout_game_detail_error"},
            new int[] {3},
            new int[] {jp.co.weltalin.android.sports.sportsnavi.R.layout.layout_game_detail_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.game_detail_web_loading, 2);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.game_detail_web_loading_header, 4);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.game_detail_web_web_view, 5);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.game_detail_web_close, 6);
        sViewsWithIds.put(jp.co.weltalin.android.sports.sportsnavi.R.id.game_detail_web_refresh, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;

    public GameDetailWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GameDetailWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is cast to ErrorNoticeBinding. Slot 2 is wrapped with ProgressBarBinding.bind
        // only when that view was found; otherwise null is passed.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (ErrorNoticeBinding) bindings[3]
            , bindings[2] != null ? ProgressBarBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.CommonWebView) bindings[5]
            );
        // toolbar is a superclass field; this call registers it as contained in this binding.
        setContainedBinding(this.toolbar);
        this.swipeRefresh.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-binding flag; invalidating the toolbar as well makes a full
                // rebind reach it.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id as set without storing anything, since this layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the error-layout binding. A whole-binding change (fieldId 0) sets flag
        // 0x1 and returns true, so a rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorLayout((ErrorNoticeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorLayout(ErrorNoticeBinding ErrorLayout, int fieldId) {
        // 0: change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorLayout
        flag 1 (0x2L): null
        flag mapping end*/
}
