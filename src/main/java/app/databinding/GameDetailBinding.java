/*
 * Abstract binding for the game-detail screen that exposes its views as public final fields, along
 * with two included sub-bindings for the error notice and the toolbar. Its one constructor stores
 * each argument in the matching field and passes the component, root and local field count up to
 * ViewDataBinding. It has no inflate helper and no bindable variable.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class GameDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ErrorNoticeBinding errorLayout;
    @NonNull
    public final FrameLayout pagerContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ToolbarBinding toolbarLayout;

    /**
     * The parameter order differs from the field order, so a subclass must pass views in this
     * order: app bar, collapsing toolbar, coordinator, error binding, container, progress bar,
     * toolbar binding, pager container, swipe refresh, tab layout.
     */
    protected GameDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, ErrorNoticeBinding errorLayout, FrameLayout container, ProgressBar progressBar, ToolbarBinding toolbarLayout, FrameLayout pagerContainer, SwipeRefreshLayout swipeRefresh, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.errorLayout = errorLayout;
        this.container = container;
        this.progressBar = progressBar;
        this.toolbarLayout = toolbarLayout;
        this.pagerContainer = pagerContainer;
        this.swipeRefresh = swipeRefresh;
        this.tabLayout = tabLayout;
    }
}
