/*
 * Implements the slide menu binding for fragment_menu. It looks up 24 views by id, passes the
 * first fourteen to the FragmentMenuBinding base and keeps nine menu rows private, then wires
 * click listeners onto them. The two listeners arrive through setMenuClickListener and
 * setTagClickListener, or generically through setVariable; each setter records its own dirty bit
 * and schedules a rebind. On the next executeBindings, if any of the three dirty bits is set,
 * every row gets its listener again: the settings rows get the menu listener and the three link
 * rows get the tag listener.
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
 * Binds the fragment_menu layout to FragmentMenuBinding.
 */
public class LayoutSlideMenuBindingImpl extends FragmentMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of the constructor's casts. Slot 0 is the root, slots 1 to
        // 14 go to the base class, and slots 15 to 23 are kept here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_user_name, 1);
        sViewsWithIds.put(R.id.menu_login_button, 2);
        sViewsWithIds.put(R.id.menu_logout_button, 3);
        sViewsWithIds.put(R.id.menu_logged_in_items, 4);
        sViewsWithIds.put(R.id.menu_text_live_link, 5);
        sViewsWithIds.put(R.id.menu_notification_switch_item, 6);
        sViewsWithIds.put(R.id.menu_notification_switch, 7);
        sViewsWithIds.put(R.id.menu_install_app_item, 8);
        sViewsWithIds.put(R.id.menu_install_app_note, 9);
        sViewsWithIds.put(R.id.menu_special_content, 10);
        sViewsWithIds.put(R.id.menu_genre_list, 11);
        sViewsWithIds.put(R.id.menu_hidden_items, 12);
        sViewsWithIds.put(R.id.menu_tab_version, 13);
        sViewsWithIds.put(R.id.menu_app_version, 14);
        sViewsWithIds.put(R.id.menu_setting_push_text, 15);
        sViewsWithIds.put(R.id.menu_setting_tab_edit_text, 16);
        sViewsWithIds.put(R.id.menu_setting_tab_order_text, 17);
        sViewsWithIds.put(R.id.menu_setting_video, 18);
        sViewsWithIds.put(R.id.menu_delete_id, 19);
        sViewsWithIds.put(R.id.menu_license, 20);
        sViewsWithIds.put(R.id.menu_opinion_link, 21);
        sViewsWithIds.put(R.id.menu_review_link, 22);
        sViewsWithIds.put(R.id.menu_copyright_link, 23);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView pushSettingItem;
    @NonNull
    private final android.widget.TextView tabEditItem;
    @NonNull
    private final android.widget.TextView tabOrderItem;
    @NonNull
    private final android.widget.TextView videoSettingItem;
    @NonNull
    private final android.widget.TextView deleteIdItem;
    @NonNull
    private final android.widget.TextView licenseItem;
    /** The link rows: each carries its URL as its tag, which the tag click listener opens. */
    @NonNull
    private final android.widget.TextView opinionLink;
    @NonNull
    private final android.widget.TextView reviewLink;
    @NonNull
    private final android.widget.TextView copyrightLink;

    public LayoutSlideMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 24 slots, one per mapped id plus the root. A new id needs both a larger count
        // and a matching cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private LayoutSlideMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout's tag on the root, after which setRootTag links the root view to this
        // binding.
        this.mboundView0.setTag(null);
        // These rows are not in the base class, so only executeBindings reaches them, to attach
        // click listeners.
        this.pushSettingItem = (android.widget.TextView) bindings[15];
        this.tabEditItem = (android.widget.TextView) bindings[16];
        this.tabOrderItem = (android.widget.TextView) bindings[17];
        this.videoSettingItem = (android.widget.TextView) bindings[18];
        this.deleteIdItem = (android.widget.TextView) bindings[19];
        this.licenseItem = (android.widget.TextView) bindings[20];
        this.opinionLink = (android.widget.TextView) bindings[21];
        this.reviewLink = (android.widget.TextView) bindings[22];
        this.copyrightLink = (android.widget.TextView) bindings[23];
        setRootTag(root);
        // Marks everything dirty, so the first pass attaches both listeners even while they are
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 means full refresh. Bits 0x1 and 0x2 are the two listener bits set by the
            // setters below.
            mDirtyFlags = 0x4L;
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
        // Ids 1 and 2 select the menu and tag listener setters. A value of another type throws
        // ClassCastException, and any other id returns false to signal that the variable was not
        // taken.
        switch (variableId) {
            case 1:
                setMenuClickListener((android.view.View.OnClickListener) variable);
                return true;
            case 2:
                setTagClickListener((android.view.View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setMenuClickListener(@Nullable android.view.View.OnClickListener menuClickListener) {
        // The field is written before the flag is set, so the rebind that follows reads the new
        // listener.
        this.mMenuClickListener = menuClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Schedules executeBindings rather than running it now, so several setter calls in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public void setTagClickListener(@Nullable android.view.View.OnClickListener tagClickListener) {
        this.mTagClickListener = tagClickListener;
        synchronized(this) {
            // Bit 0x2 is distinct from the menu listener's 0x1, though executeBindings tests both
            // bits together.
            mDirtyFlags |= 0x2L;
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
        android.view.View.OnClickListener menuClickListener = mMenuClickListener;
        android.view.View.OnClickListener tagClickListener = mTagClickListener;
        // Mask 0x7 covers both listener bits and the full-refresh bit, so setting either listener
        // reassigns all eleven rows. For example, setTagClickListener alone leaves 0x2, which
        // passes the test and also reapplies the current menu listener. A null listener removes
        // the rows' click handling.
        if ((dirtyFlags & 0x7L) != 0) {
            // The first eight rows share one listener, which receives the clicked view as its
            // argument.
            pushSettingItem.setOnClickListener(menuClickListener);
            tabEditItem.setOnClickListener(menuClickListener);
            tabOrderItem.setOnClickListener(menuClickListener);
            videoSettingItem.setOnClickListener(menuClickListener);
            specialContentItem.setOnClickListener(menuClickListener);
            genreListTitle.setOnClickListener(menuClickListener);
            deleteIdItem.setOnClickListener(menuClickListener);
            licenseItem.setOnClickListener(menuClickListener);
            // The last three rows take the tag listener instead.
            opinionLink.setOnClickListener(tagClickListener);
            reviewLink.setOnClickListener(tagClickListener);
            copyrightLink.setOnClickListener(tagClickListener);
        }
    }

    /**
     * Replaced in the constructor by invalidateAll, which sets just 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
