/*
 * Holds view references for a layout with close and reload ImageViews, a FrameLayout container, a
 * SwipeRefreshLayout, a CommonWebView and two nested include bindings. A subclass finds these and
 * passes them positionally to the protected constructor; no inflate helpers or bindable variables
 * are declared here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.CommonWebView;

public abstract class WebContentFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView closeButton;

    @NonNull
    public final ErrorNoticeBinding toolbar;

    @NonNull
    public final ProgressBarBinding errorLayout;

    @NonNull
    public final android.widget.FrameLayout container;

    @NonNull
    public final android.widget.ImageView reloadButton;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final CommonWebView webView;
    /**
     * toolbar and errorLayout are nested bindings rather than views, so callers reach their views
     * through those bindings' own fields.
     */
    protected WebContentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeButton
        , ErrorNoticeBinding toolbar
        , ProgressBarBinding errorLayout
        , android.widget.FrameLayout container
        , android.widget.ImageView reloadButton
        , SwipeRefreshLayout swipeRefresh
        , CommonWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.toolbar = toolbar;
        this.errorLayout = errorLayout;
        this.container = container;
        this.reloadButton = reloadButton;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }

}
