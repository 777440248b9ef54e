/*
 * Concrete binding for a match-list header row: it maps six views from the inflated tree, passes
 * three to MatchListHeaderBinding, keeps the rest, and binds a MatchListHeader item to them.
 * setItem, or setVariable with id 8, stores the item, sets dirty bit 0 and requests a rebind.
 * executeBindings then snapshots and clears the flags under the lock and, when bit 0 or 1 is set,
 * pushes the item's title, subtitle, icon URL and link title into the views. The object's monitor
 * guards dirtyFlags, while item itself is written outside the lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.article2.BindingAdapters;
import app.ad.MatchListHeader;
import app.ad.TopNavigationLink;

public class ItemDetailBinding extends MatchListHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * viewIds is null, so all six slots are filled from the views' binding tags rather than from
     * ids.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIds = null;

    // views
    @NonNull
    private final android.widget.RelativeLayout container2;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.TextView detailText;

    // pending rebind flags, see the flag mapping below
    private long dirtyFlags = -1L;

    public ItemDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private ItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the icon image, 5 the link button and 2 the subtitle container; slots 0, 3 and
        // 4 stay in this class.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.Button) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
        );
        // Each bound view's layout tag is cleared once the view has been found.
        this.imageView.setTag(null);
        this.button.setTag(null);
        this.container.setTag(null);
        this.container2 = (android.widget.RelativeLayout) bindings[0];
        this.container2.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.detailText = (android.widget.TextView) bindings[4];
        this.detailText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 (0x2) alone, the bit not tied to a variable; executeBindings masks with
            // 0x3, so a full invalidate re-applies every view even when no item was set, with all
            // values null.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the variable id for item and matches the id passed to notifyPropertyChanged in
        // setItem; any other id returns false so the caller knows it was not consumed.
        if (8 == variableId) {
            setItem((MatchListHeader) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable MatchListHeader Item) {
        this.item = Item;
        synchronized (this) {
            // Flags accumulate with OR, so a bit set earlier by invalidateAll is kept until
            // executeBindings consumes it.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 8 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setItem arriving during the view
        // updates sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the field once so the whole pass works on the same item even if setItem replaces
        // it meanwhile.
        MatchListHeader model = item;
        java.lang.String modelTitle = null;
        java.lang.String modelSubTitle = null;
        TopNavigationLink modelLink = null;
        java.lang.String modelLinkTitle = null;
        java.lang.String modelIconUrl = null;

        // Example: after setItem the flags are 0x1, or 0x3 if the first invalidate is still
        // pending, and both are nonzero under 0x3, so the item is read; with a null item every
        // value stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.getTitle()
                    modelTitle = model.getTitle();
                    // read model.getSubTitle()
                    modelSubTitle = model.getSubTitle();
                    // read model.getLink()
                    modelLink = model.getLink();
                    // read model.getIconUrl()
                    modelIconUrl = model.getIconUrl();
                }


                // link can be absent even when there is a model; its title then stays null.
                if (modelLink != null) {
                    // read model.link.title
                    modelLinkTitle = modelLink.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each view's visibility is driven by the value it shows: the icon by its URL, the
            // button by the link title, and the container by the subtitle rather than the title.
            BindingAdapters.bindAdjustImage(this.imageView, modelIconUrl);
            BindingAdapters.bindVisibilityByValue(this.imageView, modelIconUrl);
            BindingAdapters.bindVisibilityByValue(this.button, modelLinkTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, modelLinkTitle);
            BindingAdapters.bindVisibilityByValue(this.container, modelSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, modelSubTitle);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
