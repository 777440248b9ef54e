/*
 * Declares the data-binding type for the movie article row in layout_article_item_movie: it holds
 * the bindable MvSummary and offers factory methods that inflate or bind that layout. Every
 * inflate and bind overload ends in the base class's inflateInternal or bind with this one layout
 * id. The subclass that the framework creates supplies setItem and the view updates. Overloads
 * without a component pass DataBindingUtil's default one.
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
 * A movie article row; the row carries its MvSummary as its tag for the click listener.
 */
public abstract class MovieArticleItemBinding extends ViewDataBinding {
    /**
     * Read by the subclass's executeBindings after setItem; null until set, and null is accepted.
     */
    @Bindable
    protected jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MvSummary mItem;

    protected MovieArticleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implemented by the subclass, which also marks the row dirty so that the title and the tag
     * are rebound.
     */
    public abstract void setItem(@Nullable jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MvSummary item);

    @Nullable
    public jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MvSummary getItem() {
        return mItem;
    }

    /**
     * Passes the default component, so the call goes through the deprecated four-argument
     * overload.
     */
    @NonNull
    public static MovieArticleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MovieArticleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MovieArticleItemBinding>inflateInternal(inflater, R.layout.layout_article_item_movie, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller adds the root itself.
     */
    @NonNull
    public static MovieArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MovieArticleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MovieArticleItemBinding>inflateInternal(inflater, R.layout.layout_article_item_movie, null, false, component);
    }

    /**
     * The view must be the root of a layout_article_item_movie layout, because the result is cast
     * to this type.
     */
    public static MovieArticleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MovieArticleItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (MovieArticleItemBinding) bind(component, view, R.layout.layout_article_item_movie);
    }
}
