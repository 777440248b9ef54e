/*
 * Declares the binding of the article list screen: a SwipeRefreshLayout, its RecyclerView, an
 * empty-state TextView, and the included loading layout's own binding as emptyView. There are no
 * bindable variables, so the class only exposes views. The static inflate and bind methods all go
 * through fragment_article_list, and the short forms use DataBindingUtil's default component.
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
 * An article list with pull-to-refresh and an empty-list text.
 */
public abstract class ArticleListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    @NonNull
    public final android.widget.TextView emptyText;
    /**
     * The included loading layout, shown over the list until the first response arrives.
     */
    @NonNull
    public final LoadingLayoutBinding emptyView;

    protected ArticleListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView list
        , android.widget.TextView emptyText
        , LoadingLayoutBinding emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // All four fields are final and set only here. emptyView is a nested binding rather than a
        // View, so its views are reached through that binding.
        this.refreshLayout = refreshLayout;
        this.list = list;
        this.emptyText = emptyText;
        this.emptyView = emptyView;
    }

    @NonNull
    public static ArticleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ArticleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params and the new view is not
        // added to it.
        return ViewDataBinding.<ArticleListBinding>inflateInternal(inflater, R.layout.fragment_article_list, root, attachToRoot, component);
    }

    @NonNull
    public static ArticleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ArticleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must add the returned root view to a container.
        return ViewDataBinding.<ArticleListBinding>inflateInternal(inflater, R.layout.fragment_article_list, null, false, component);
    }

    public static ArticleListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ArticleListBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing fragment_article_list view instead of inflating one, and casts the
        // result to this type.
        return (ArticleListBinding) bind(component, view, R.layout.fragment_article_list);
    }
}
