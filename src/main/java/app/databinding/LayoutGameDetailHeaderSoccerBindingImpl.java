/*
 * Connects an AdGroup to the soccer header layout. mapBindings fills seven slots: tagged views at
 * 0 to 2 (root FrameLayout, headerText, subheaderText) and id-only views at 3 to 6. setHeader,
 * also reached through setVariable with id 5, stores the AdGroup, sets flag 0x1 and requests a
 * rebind. executeBindings then copies link and subtitle into the two text views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ad.AdGroup;
import jp.co.weltalin.android.sports.sportsnavi.R;

public class LayoutGameDetailHeaderSoccerBindingImpl extends LayoutGameDetailHeaderSoccerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no includes; these four ids map views that the binding exposes but sets no
        // data on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_image, 3);
        sViewsWithIds.put(R.id.broadcast_detail_frame, 4);
        sViewsWithIds.put(R.id.broadcast_detail_button, 5);
        sViewsWithIds.put(R.id.game_detail_header_score, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;

    public LayoutGameDetailHeaderSoccerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutGameDetailHeaderSoccerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root FrameLayout is kept privately; no superclass field exposes it.
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.headerText.setTag(null);
        this.subheaderText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-binding flag; because executeBindings tests 0x3, this makes it
                // rewrite both texts.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5: id of the header variable
        if (5 == variableId) {
            setHeader((AdGroup) variable);
        }
        else {
            // Other ids return false and leave the header unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeader(@Nullable AdGroup Header) {
        this.mHeader = Header;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 5 matches the id that setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setHeader call during the pass sets
        // bits that are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AdGroup header = mHeader;
        java.lang.String headerSubtitle = null;
        java.lang.String headerLink = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null header leaves link and subtitle null, so both text views get null text.
                if (header != null) {
                    // read header.link
                    headerLink = header.link;
                    // read header.subtitle
                    headerSubtitle = header.subtitle;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // headerText shows the link field. For example, link "Kick-off 19:00" and subtitle
            // "Group A" set those two strings on headerText and subheaderText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, headerLink);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subheaderText, headerSubtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
