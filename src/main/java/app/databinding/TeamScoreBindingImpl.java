/*
 * Fills a GameDetailHeaderBinding's views from a GameStatusBanner. setItem stores the banner and
 * marks flag 0x1; executeBindings, which runs after requestRebind, reads every banner property
 * once, derives texts and visibilities, then writes them all in one block. invalidateAll marks
 * flag 0x2, and both bits pass the 0x3 mask, so either a new banner or a full invalidate rewrites
 * every view. The ten-slot bindings array is found entirely by tag, since no id or include table
 * is given, and every view's tag is cleared after use.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ad.GameStatusBanner;
import app.article2.BindingAdapters;

public class TeamScoreBindingImpl extends GameDetailHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full invalidate; the all-ones start value is replaced
     * by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public TeamScoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private TeamScoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers do not follow field order (titleText is slot 6, icon slot 1), so this index
        // list must stay aligned with the slot each view was mapped to.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (ImageView) bindings[4]
            , (android.view.View) bindings[8]
            );
        this.titleText.setTag(null);
        this.icon.setTag(null);
        this.arrowIcon.setTag(null);
        this.topText.setTag(null);
        this.bottomText.setTag(null);
        this.nextPlayerText.setTag(null);
        this.currentPlayerText.setTag(null);
        this.statusIcon.setTag(null);
        this.statusLayout.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the variable id this layout uses for item; any other id is rejected with false.
        if (7 == variableId) {
            setItem((GameStatusBanner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable GameStatusBanner Item) {
        // Writes the base class's item field, which executeBindings reads later; flag 0x1 then
        // marks it for rebinding.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and every change arrives through
        // setItem instead.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int itemHasIconViewVISIBLEViewGONE = 0;
        int itemIsNeedGradationViewVISIBLEViewGONE = 0;
        int TextUtilsIsEmptyItemTopTextViewINVISIBLEViewVISIBLE = 0;
        boolean itemIsNeedGradation = false;
        boolean itemHasIcon = false;
        java.lang.String itemCurrentPlayer = null;
        java.lang.String itemBottomLabel = null;
        java.lang.String itemIconValue = null;
        java.lang.String itemNextPlayer = null;
        java.lang.String itemTopLabel = null;
        int itemGetIconResource = 0;
        java.lang.String itemTopText = null;
        boolean TextUtilsIsEmptyItemNextPlayer = false;
        java.lang.String itemStatusId = null;
        boolean TextUtilsIsEmptyItemTopText = false;
        boolean TextUtilsIsEmptyItemCurrentPlayer = false;
        java.lang.String itemCurrentPlayer2 = null;
        java.lang.String itemNextPlayer2 = null;
        java.lang.String itemTopText2 = null;

        // Flags are taken and cleared in one locked step, so a setItem during the pass leaves a
        // new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that every derived value below comes from the same banner.
        GameStatusBanner item = this.item;

        // Both a new item (0x1) and an invalidate (0x2) pass this mask; all the derivation and
        // every view write depend on it.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, every string stays null and both booleans stay false.
            // TextUtils.isEmpty(null) is true, so the texts below become "" and the visibility
            // results follow from those empty values.
            if (item != null) {
                // read item.isNeedGradation
                itemIsNeedGradation = item.getNeedGradation();
                // read item.currentPlayer
                itemCurrentPlayer = item.getCurrentPlayer();
                // read item.link
                itemBottomLabel = item.link;
                // read item.hasIcon
                itemHasIcon = item.hasIcon();
                // read item.nextPlayer
                itemNextPlayer = item.getNextPlayer();
                // read item.topText
                itemTopText = item.getTopText();
                // read item.title
                itemIconValue = item.title;
                // read item.statusId
                itemStatusId = item.getStatusId();
                // read item.subtitle
                itemTopLabel = item.subtitle;
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if(itemIsNeedGradation) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= itemHasIcon ? 0x8L : 0x4L;
            }
            // read item.hasIcon ? View.VISIBLE : View.GONE
            itemHasIconViewVISIBLEViewGONE = itemHasIcon ? View.VISIBLE : View.GONE;
            // read item.isNeedGradation ? View.VISIBLE : View.GONE
            itemIsNeedGradationViewVISIBLEViewGONE = itemIsNeedGradation ? View.VISIBLE : View.GONE;
            // read TextUtils.isEmpty(item.currentPlayer)
            TextUtilsIsEmptyItemCurrentPlayer = TextUtils.isEmpty(itemCurrentPlayer);
            // read TextUtils.isEmpty(item.nextPlayer)
            TextUtilsIsEmptyItemNextPlayer = TextUtils.isEmpty(itemNextPlayer);
            // read TextUtils.isEmpty(item.topText)
            TextUtilsIsEmptyItemTopText = TextUtils.isEmpty(itemTopText);
            if((dirtyFlags & 0x3L) != 0) {
                if(TextUtilsIsEmptyItemCurrentPlayer) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(TextUtilsIsEmptyItemNextPlayer) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(TextUtilsIsEmptyItemTopText) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000L;
                }
            }
            // The icon resource stays 0 when item is null; otherwise statusId is passed back to
            // the banner to choose the resource.
            if(item != null) {
                // read item.getIconResource(item.statusId)
                itemGetIconResource = item.getIconResource(itemStatusId);
            }
            // read TextUtils.isEmpty(item.topText) ? View.INVISIBLE : View.VISIBLE
            TextUtilsIsEmptyItemTopTextViewINVISIBLEViewVISIBLE = TextUtilsIsEmptyItemTopText ? View.INVISIBLE : View.VISIBLE;
        }

        // Null or empty values become "" so these three setText calls never get null. Example: a
        // null currentPlayer gives itemCurrentPlayer2 as "", while itemCurrentPlayer stays null
        // for the visibility call.
        if ((dirtyFlags & 0x3L) != 0) {
            // read TextUtils.isEmpty(item.currentPlayer) ? "" : item.currentPlayer
            itemCurrentPlayer2 = TextUtilsIsEmptyItemCurrentPlayer ? "" : itemCurrentPlayer;
            // read TextUtils.isEmpty(item.nextPlayer) ? "" : item.nextPlayer
            itemNextPlayer2 = TextUtilsIsEmptyItemNextPlayer ? "" : itemNextPlayer;
            // read TextUtils.isEmpty(item.topText) ? "" : item.topText
            itemTopText2 = TextUtilsIsEmptyItemTopText ? "" : itemTopText;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // setText gets the empty-string fallback, then bindVisibilityByValue hides the view for
            // the raw value when it is null or empty.
            TextViewBindingAdapter.setText(this.titleText, itemCurrentPlayer2);
            BindingAdapters.bindVisibilityByValue(this.titleText, itemCurrentPlayer);
            // icon's visibility follows the banner's title field through bindVisibilityByValue; no
            // image is set on it here.
            BindingAdapters.bindVisibilityByValue(this.icon, itemIconValue);
            // arrowIcon is shown only when getNeedGradation is true; otherwise it is GONE and
            // takes no layout space.
            this.arrowIcon.setVisibility(itemIsNeedGradationViewVISIBLEViewGONE);
            // topText and bottomText take subtitle and link directly, with no empty-string
            // fallback and no visibility change.
            TextViewBindingAdapter.setText(this.topText, itemTopLabel);
            TextViewBindingAdapter.setText(this.bottomText, itemBottomLabel);
            // nextPlayerText shows the banner's topText. An empty topText makes it INVISIBLE,
            // keeping its space, and hides statusLayout the same way at the end.
            TextViewBindingAdapter.setText(this.nextPlayerText, itemTopText2);
            this.nextPlayerText.setVisibility(TextUtilsIsEmptyItemTopTextViewINVISIBLEViewVISIBLE);
            // currentPlayerText shows the banner's nextPlayer and is passed the raw value to
            // bindVisibilityByValue.
            TextViewBindingAdapter.setText(this.currentPlayerText, itemNextPlayer2);
            BindingAdapters.bindVisibilityByValue(this.currentPlayerText, itemNextPlayer);
            // statusIcon's visibility comes from hasIcon and is set before its image is set from
            // the resource id computed above.
            this.statusIcon.setVisibility(itemHasIconViewVISIBLEViewGONE);
            BindingAdapters.bindImageByResourceId(this.statusIcon, itemGetIconResource);
            this.statusLayout.setVisibility(TextUtilsIsEmptyItemTopTextViewINVISIBLEViewVISIBLE);
        }
    }
}
