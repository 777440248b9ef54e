/*
 * Binds one SpecialSeriesDto to a list row with an icon, title, subtitle and arrow. setItem stores
 * the item and sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings takes and clears
 * those bits under the lock, then rewrites all views if either was set. Visibility uses Android's
 * View constants, 0 for VISIBLE and 8 for GONE.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.article2.BindingAdapters;
import ui.listmodel.SpecialSeriesDto;

public class ItemLogoBindingImpl extends LayoutSpecialSeriesItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id: mapBindings fills all five slots, 0 to 4, and the root layout
     * sits in slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemLogoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
    }
    private ItemLogoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags the views carried from inflation.
        this.arrowIcon.setTag(null);
        this.icon.setTag(null);
        this.subtitle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2 and schedules a pass, so the row is written
        // once even with no item set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is accepted; other ids return false, and a value of the wrong type
        // fails the cast.
        if (14 == variableId) {
            setItem((SpecialSeriesDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable SpecialSeriesDto Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock, so a setItem during the pass sets bit 0x1
        // again and gets another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIsSeriesViewVISIBLEViewGONE = 0;
        boolean itemIsSeries = false;
        int stringIsEmptyItemSubTitleViewGONEViewVISIBLE = 0;
        java.lang.String itemSubTitle = null;
        java.lang.String itemTitle = null;
        java.lang.String itemPhotoUrl = null;
        boolean stringIsEmptyItemSubTitle = false;
        // With a null item the title, subtitle and photo URL stay null and isSeries stays false,
        // so the arrow and subtitle are both GONE.
        SpecialSeriesDto item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemPhotoUrl = item.getPhotoUrl();
                itemSubTitle = item.getSubTitle();
                itemTitle = item.getTitle();
                itemIsSeries = item.isSeries();
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x20/0x10 and 0x8/0x4 only record which branch was taken; the view writes
                // below test mask 0x3 alone.
                if(itemIsSeries) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // TextUtils.isEmpty is true for null and for "", so either hides the subtitle: ""
            // gives 8 (GONE) while "abc" gives 0.
            stringIsEmptyItemSubTitle = android.text.TextUtils.isEmpty(itemSubTitle);
            // the arrow is only shown for a series
            itemIsSeriesViewVISIBLEViewGONE = (itemIsSeries) ? (0) : (8);
            if((dirtyFlags & 0x3L) != 0) {
                if(stringIsEmptyItemSubTitle) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            stringIsEmptyItemSubTitleViewGONEViewVISIBLE = (stringIsEmptyItemSubTitle) ? (8) : (0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.arrowIcon.setVisibility(itemIsSeriesViewVISIBLEViewGONE);
            BindingAdapters.bindImageNoImg(this.icon, itemPhotoUrl);
            // The subtitle text is written even when the view is hidden, so it always holds the
            // item's current value.
            TextViewBindingAdapter.setText(this.subtitle, itemSubTitle);
            this.subtitle.setVisibility(stringIsEmptyItemSubTitleViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x2 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
