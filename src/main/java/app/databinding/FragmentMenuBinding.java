/*
 * Declares the binding for fragment_menu, exposing fourteen views as fields plus two
 * click-listener variables. Callers reach the views directly to show sign-in state, version texts
 * and the notification switch. Click handling goes to the layout through setMenuClickListener and
 * setTagClickListener, which a subclass must implement, and the getters return whatever the fields
 * currently hold. The static inflate and bind overloads all target R.layout.fragment_menu and use
 * the default binding component when none is supplied.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * The menu: sign-in state, settings and content entries, the notification switch and the versions.
 */
public abstract class FragmentMenuBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView userNameText;

    @NonNull
    public final android.widget.Button loginButton;

    @NonNull
    public final android.widget.Button logoutButton;

    /**
     * A container view. This class sets no visibility on it, so showing or hiding it is left to
     * the caller.
     */
    @NonNull
    public final android.widget.LinearLayout loggedInItems;

    @NonNull
    public final android.widget.TextView textLiveLinkItem;

    @NonNull
    public final android.widget.LinearLayout notificationSwitchItem;

    /**
     * A SwitchCompat from androidx.appcompat. No variable binds its checked state here, so callers
     * set it and read it directly.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat notificationSwitch;

    @NonNull
    public final android.widget.TextView installAppItem;

    @NonNull
    public final android.widget.TextView installAppNote;

    @NonNull
    public final android.widget.TextView specialContentItem;

    @NonNull
    public final android.widget.TextView genreListTitle;

    /**
     * Another container whose visibility is not driven by any variable in this class.
     */
    @NonNull
    public final android.widget.LinearLayout hiddenItems;

    /**
     * No variable carries the version strings, so callers set this text and appVersionText
     * themselves.
     */
    @NonNull
    public final android.widget.TextView tabVersionText;

    @NonNull
    public final android.widget.TextView appVersionText;

    /**
     * getMenuClickListener returns this field as it stands, which is null until a listener is
     * stored.
     */
    @Bindable
    protected android.view.View.OnClickListener mMenuClickListener;

    /**
     * Read back by getTagClickListener, and likewise null until a listener is stored.
     */
    @Bindable
    protected android.view.View.OnClickListener mTagClickListener;

    /**
     * Parameters arrive in layout order and all fourteen are stored unchanged. The count of
     * observed local fields goes straight to ViewDataBinding.
     */
    protected FragmentMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView userNameText
        , android.widget.Button loginButton
        , android.widget.Button logoutButton
        , android.widget.LinearLayout loggedInItems
        , android.widget.TextView textLiveLinkItem
        , android.widget.LinearLayout notificationSwitchItem
        , androidx.appcompat.widget.SwitchCompat notificationSwitch
        , android.widget.TextView installAppItem
        , android.widget.TextView installAppNote
        , android.widget.TextView specialContentItem
        , android.widget.TextView genreListTitle
        , android.widget.LinearLayout hiddenItems
        , android.widget.TextView tabVersionText
        , android.widget.TextView appVersionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userNameText = userNameText;
        this.loginButton = loginButton;
        this.logoutButton = logoutButton;
        this.loggedInItems = loggedInItems;
        this.textLiveLinkItem = textLiveLinkItem;
        this.notificationSwitchItem = notificationSwitchItem;
        this.notificationSwitch = notificationSwitch;
        this.installAppItem = installAppItem;
        this.installAppNote = installAppNote;
        this.specialContentItem = specialContentItem;
        this.genreListTitle = genreListTitle;
        this.hiddenItems = hiddenItems;
        this.tabVersionText = tabVersionText;
        this.appVersionText = appVersionText;
    }

    /**
     * Abstract: the implementing class decides how a new listener is stored and when the layout
     * picks it up.
     */
    public abstract void setMenuClickListener(@Nullable android.view.View.OnClickListener menuClickListener);

    @Nullable
    public android.view.View.OnClickListener getMenuClickListener() {
        return mMenuClickListener;
    }

    /**
     * Abstract in the same way as setMenuClickListener, but for the tag listener.
     */
    public abstract void setTagClickListener(@Nullable android.view.View.OnClickListener tagClickListener);

    @Nullable
    public android.view.View.OnClickListener getTagClickListener() {
        return mTagClickListener;
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the menu is added to root, and this binding is still returned.
        return ViewDataBinding.<FragmentMenuBinding>inflateInternal(inflater, R.layout.fragment_menu, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates the menu with no parent, so the caller attaches the root view later.
        return ViewDataBinding.<FragmentMenuBinding>inflateInternal(inflater, R.layout.fragment_menu, null, false, component);
    }

    public static FragmentMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a fragment_menu inflation.
        return (FragmentMenuBinding) bind(component, view, R.layout.fragment_menu);
    }
}
