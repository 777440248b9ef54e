/*
 * Exposes the views of the layout_game_top_navigation layout as typed final fields, and holds a
 * bound filter object for a generated subclass to apply. Callers get an instance only through the
 * static inflate or bind methods, which go through ViewDataBinding with this layout's resource id.
 * The protected constructor just stores the views that the subclass pulls out of the inflated
 * hierarchy. The filter is pushed in with setFilter, whose body lives in that subclass, and is
 * read back through getFilter.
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
 * The game list header: the date with the previous/next icons, and the link buttons below.
 */
public abstract class LayoutGameTopNavigationBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    @NonNull
    public final android.widget.LinearLayout headerLayout;

    @NonNull
    public final android.widget.ImageView leftIcon;

    @NonNull
    public final android.widget.LinearLayout container;

    @NonNull
    public final android.widget.ImageView rightIcon;

    @NonNull
    public final android.widget.Button navigationFirstLink;

    @NonNull
    public final android.widget.Button navigationSecondLink;

    @NonNull
    public final android.widget.Button navigationSingleLinkView;

    /**
     * Backing field for getFilter. It stays null until a filter is set, and getFilter then returns
     * null.
     */
    @Bindable
    protected app.ad.GameTopNavigation mFilter;

    protected LayoutGameTopNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.widget.LinearLayout headerLayout
        , android.widget.ImageView leftIcon
        , android.widget.LinearLayout container
        , android.widget.ImageView rightIcon
        , android.widget.Button navigationFirstLink
        , android.widget.Button navigationSecondLink
        , android.widget.Button navigationSingleLinkView
    ) {
        // The base class is set up first. The view fields are final, so each is assigned exactly
        // once here and cannot be swapped later.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.leftIcon = leftIcon;
        this.container = container;
        this.rightIcon = rightIcon;
        this.navigationFirstLink = navigationFirstLink;
        this.navigationSecondLink = navigationSecondLink;
        this.navigationSingleLinkView = navigationSingleLinkView;
    }

    public abstract void setFilter(@Nullable app.ad.GameTopNavigation filter);

    @Nullable
    public app.ad.GameTopNavigation getFilter() {
        return mFilter;
    }

    @NonNull
    public static LayoutGameTopNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component, so both
        // paths inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutGameTopNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a null root, the layout's own layout_ attributes are not resolved against any
        // parent. attachToRoot decides whether the inflated view is added to root at once.
        return ViewDataBinding.<LayoutGameTopNavigationBinding>inflateInternal(inflater, R.layout.layout_game_top_navigation, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutGameTopNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutGameTopNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Always inflates detached with no parent, so the caller must add getRoot() to a container
        // itself.
        return ViewDataBinding.<LayoutGameTopNavigationBinding>inflateInternal(inflater, R.layout.layout_game_top_navigation, null, false, component);
    }

    public static LayoutGameTopNavigationBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; passes the default component to the
        // overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutGameTopNavigationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from layout_game_top_navigation.
        return (LayoutGameTopNavigationBinding) bind(component, view, R.layout.layout_game_top_navigation);
    }
}
