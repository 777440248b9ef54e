/*
 * Gives typed access to the views of layout_game_detail_header_general and holds the
 * GameStatusBanner they show. A subclass passes the nine views to the constructor once and also
 * implements setItem. setViewModel forwards to setItem, so both names reach one implementation,
 * and getItem returns the item field. inflate and bind reach the ViewDataBinding helpers with this
 * layout's id, using DataBindingUtil's default component when none is given.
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
 * The general game detail header: title, icons, the two texts, the players and the status.
 */
public abstract class GameDetailHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final android.widget.ImageView arrowIcon;

    @NonNull
    public final android.widget.TextView topText;

    @NonNull
    public final android.widget.TextView bottomText;

    @NonNull
    public final android.widget.TextView nextPlayerText;

    @NonNull
    public final android.widget.TextView currentPlayerText;

    @NonNull
    public final android.widget.ImageView statusIcon;

    @NonNull
    public final android.view.View statusLayout;

    /**
     * Nothing in this class assigns this field. getItem returns whatever the subclass's setItem
     * stores here.
     */
    @Bindable
    protected app.ad.GameStatusBanner item;

    /**
     * Each view argument goes to the field of the same name. _localFieldCount is passed on to
     * ViewDataBinding unchanged.
     */
    protected GameDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.ImageView icon
        , android.widget.ImageView arrowIcon
        , android.widget.TextView topText
        , android.widget.TextView bottomText
        , android.widget.TextView nextPlayerText
        , android.widget.TextView currentPlayerText
        , android.widget.ImageView statusIcon
        , android.view.View statusLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.icon = icon;
        this.arrowIcon = arrowIcon;
        this.topText = topText;
        this.bottomText = bottomText;
        this.nextPlayerText = nextPlayerText;
        this.currentPlayerText = currentPlayerText;
        this.statusIcon = statusIcon;
        this.statusLayout = statusLayout;
    }

    /**
     * This is abstract, so storing the banner and rebinding are the subclass's work. Changing that
     * implementation also changes setViewModel, which only forwards here.
     */
    public abstract void setItem(@Nullable app.ad.GameStatusBanner item);

    /**
     * The banner under the name GameDetailGeneralActivity uses, as on GameDetailToolbarBinding.
     */
    public void setViewModel(@Nullable app.ad.GameStatusBanner viewModel) {
        setItem(viewModel);
    }

    @Nullable
    public app.ad.GameStatusBanner getItem() {
        return item;
    }

    @NonNull
    public static GameDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GameDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated header is added to root. With false, root is used
        // only for layout parameters.
        return ViewDataBinding.<GameDetailHeaderBinding>inflateInternal(inflater, R.layout.layout_game_detail_header_general, root, attachToRoot, component);
    }

    @NonNull
    public static GameDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GameDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent, so the caller must attach the returned root view.
        return ViewDataBinding.<GameDetailHeaderBinding>inflateInternal(inflater, R.layout.layout_game_detail_header_general, null, false, component);
    }

    public static GameDetailHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a layout_game_detail_header_general hierarchy.
        return (GameDetailHeaderBinding) bind(component, view, R.layout.layout_game_detail_header_general);
    }
}
