/*
 * Gives typed access to the views of fragment_game_detail_web: a CommonWebView, a progress bar, a
 * footer, a container and a title text. A concrete subclass finds them and passes them to the
 * constructor, which stores each one once; this class binds no data. The inflate and bind
 * overloads without a component use DataBindingUtil's default one, and all of them reach the
 * ViewDataBinding helpers with this layout's id.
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
 * A web page of the game detail: the web view, its loading and error views, and a no-data notice.
 */
public abstract class GameDetailWebBinding extends ViewDataBinding {
    @NonNull
    public final jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.CommonWebView webView;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final android.view.View footer;

    @NonNull
    public final android.widget.LinearLayout container;

    @NonNull
    public final android.widget.TextView title;

    /**
     * Each view argument is stored in the field of the same name, so a subclass must pass the
     * views in this order.
     */
    protected GameDetailWebBinding(Object _bindingComponent, View _root, int _localFieldCount
        , jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.CommonWebView webView
        , android.widget.ProgressBar progressBar
        , android.view.View footer
        , android.widget.LinearLayout container
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.progressBar = progressBar;
        this.footer = footer;
        this.container = container;
        this.title = title;
    }

    @NonNull
    public static GameDetailWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GameDetailWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the page is added to root. With false, root only supplies layout
        // parameters.
        return ViewDataBinding.<GameDetailWebBinding>inflateInternal(inflater, R.layout.fragment_game_detail_web, root, attachToRoot, component);
    }

    @NonNull
    public static GameDetailWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GameDetailWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller must attach the returned root view.
        return ViewDataBinding.<GameDetailWebBinding>inflateInternal(inflater, R.layout.fragment_game_detail_web, null, false, component);
    }

    public static GameDetailWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameDetailWebBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a fragment_game_detail_web hierarchy.
        return (GameDetailWebBinding) bind(component, view, R.layout.fragment_game_detail_web);
    }
}
