/*
 * Exposes the progress bar and root frame of the layout_loading layout as typed final fields, so a
 * screen can show or hide its loading state. Instances come from the static inflate and bind
 * methods, which all use the layout_loading resource id; the non-deprecated ones pass the default
 * binding component. Other bindings, such as the match list, also hold one of these as an included
 * child.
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
 * A loading indicator that screens show while their first data is fetched.
 */
public abstract class LoadingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar loadingView;
    /**
     * The layout's root, which a screen hides once its data has arrived.
     */
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    protected LoadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar loadingView
        , android.widget.FrameLayout rootLayout
    ) {
        // Base setup runs first, then each final view field is assigned once.
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the view to root immediately; false only uses root, if given, for
        // layout parameters.
        return ViewDataBinding.<LoadingLayoutBinding>inflateInternal(inflater, R.layout.layout_loading, root, attachToRoot, component);
    }

    @NonNull
    public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent, so the caller must add getRoot() to a container.
        return ViewDataBinding.<LoadingLayoutBinding>inflateInternal(inflater, R.layout.layout_loading, null, false, component);
    }

    public static LoadingLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoadingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from layout_loading.
        return (LoadingLayoutBinding) bind(component, view, R.layout.layout_loading);
    }
}
