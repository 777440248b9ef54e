/*
 * Gives the match list screen typed access to its views: three included child bindings (top
 * navigation, list header and loading) plus the side navigation, swipe-refresh container, recycler
 * view and ad container. The fields are final and are filled once by the protected constructor,
 * with views the generated implementation pulls out of fragment_match_list. Screens get an
 * instance only through the inflate and bind methods, and reach the child bindings through these
 * fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * The game list: header, side navigation, the match list with pull-to-refresh, an ad container and a loading indicator.
 */
public abstract class MatchListBinding extends ViewDataBinding {
    /**
     * A complete binding of its own, so its filter and views are used through this object.
     */
    @NonNull
    public final LayoutGameTopNavigationBinding gameTopNavigation;

    @NonNull
    public final MatchListHeaderBinding layoutMatchListHeader;

    @NonNull
    public final jp.co.weltalin.android.sports.sportsnavi.frontend.gameList.GameSideNavigationView gameSideNavigationView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.FrameLayout adContainer;

    /**
     * Child binding for the included loading layout; its views are reached as loading.loadingView
     * and loading.rootLayout.
     */
    @NonNull
    public final LoadingLayoutBinding loading;

    protected MatchListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutGameTopNavigationBinding gameTopNavigation
        , MatchListHeaderBinding layoutMatchListHeader
        , jp.co.weltalin.android.sports.sportsnavi.frontend.gameList.GameSideNavigationView gameSideNavigationView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.FrameLayout adContainer
        , LoadingLayoutBinding loading
    ) {
        // Base setup runs first; the views and child bindings are then stored once and never
        // replaced.
        super(_bindingComponent, _root, _localFieldCount);
        this.gameTopNavigation = gameTopNavigation;
        this.layoutMatchListHeader = layoutMatchListHeader;
        this.gameSideNavigationView = gameSideNavigationView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.adContainer = adContainer;
        this.loading = loading;
    }

    @NonNull
    public static MatchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, like every non-deprecated overload here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MatchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflating also builds the three included bindings, because the implementation maps them
        // during construction.
        return ViewDataBinding.<MatchListBinding>inflateInternal(inflater, R.layout.fragment_match_list, root, attachToRoot, component);
    }

    @NonNull
    public static MatchListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MatchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, so the caller adds getRoot() to its container.
        return ViewDataBinding.<MatchListBinding>inflateInternal(inflater, R.layout.fragment_match_list, null, false, component);
    }

    public static MatchListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MatchListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_match_list.
        return (MatchListBinding) bind(component, view, R.layout.fragment_match_list);
    }
}
