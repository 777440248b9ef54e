/*
 * Binds a top panel video layout that holds a player view and an overlay icon view, found by the
 * ids in the static block, under a constraint layout root. Its one variable, an ad request item
 * under id 18, is stored in the model field by setViewModel. executeBindings writes nothing to the
 * views and only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ad.panel.AdRequestItem;
import jp.co.weltalin.android.ads.YJIIconOverlayView;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.frontend.video.TopPanelPlayerView;

public class VideoAdPlayerBinding extends TopPanelVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 2 is the full-rebind bit that invalidateAll sets. -1 holds every bit until the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public VideoAdPlayerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Three slots: the root at 0, the player view at 1 and the overlay icon at 2.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private VideoAdPlayerBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 0, (YJIIconOverlayView)objects[2], (TopPanelPlayerView)objects[1]);
        this.mboundView0 = (ConstraintLayout)objects[0];
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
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
        // Any id other than 18 returns false, so the caller knows the variable was not taken.
        if (18 == variableId) {
            this.setViewModel((AdRequestItem)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setViewModel(@Nullable AdRequestItem item) {
        this.model = item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // The player and overlay ids map to slots 1 and 2, matching the casts in the constructor.
        viewsWithIds.put(R.id.video_ad_player, 1);
        viewsWithIds.put(R.id.ad_iIcon_overlay, 2);
    }
}
