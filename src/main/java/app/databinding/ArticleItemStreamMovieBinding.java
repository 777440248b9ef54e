/*
 * Declares the streamed movie card binding: seven view references, each set once in the
 * constructor, and the bindable mArticle. Callers get an instance through the static inflate or
 * bind methods, which all use layout_article_item_stream_movie. The overloads without a component
 * pass DataBindingUtil's default component. setArticle is abstract, so a subclass decides how the
 * article reaches the views. getArticle returns whatever mArticle holds, which is null before any
 * set.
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
 * A streamed movie card: the player in its container, a logo (image or name), the ad icon and a description.
 */
public abstract class ArticleItemStreamMovieBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout playerContainer;

    @NonNull
    public final jp.co.weltalin.android.sports.sportsnavi.frontend.video.VideoPlayerView player;

    @NonNull
    public final android.widget.ImageView adIcon;

    @NonNull
    public final android.widget.LinearLayout infoLayout;

    @NonNull
    public final android.widget.ImageView logoImage;

    @NonNull
    public final android.widget.TextView logoName;

    @NonNull
    public final android.widget.TextView description;

    /**
     * Protected so a subclass's setArticle can write it directly; getArticle reads it back.
     */
    @Bindable
    protected jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoItemBase mArticle;

    protected ArticleItemStreamMovieBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout playerContainer
        , jp.co.weltalin.android.sports.sportsnavi.frontend.video.VideoPlayerView player
        , android.widget.ImageView adIcon
        , android.widget.LinearLayout infoLayout
        , android.widget.ImageView logoImage
        , android.widget.TextView logoName
        , android.widget.TextView description
    ) {
        // The views arrive already found, in a fixed order. Swapping two arguments of the same
        // type, such as the two ImageViews or the two TextViews, would compile but point the
        // fields at the wrong views.
        super(_bindingComponent, _root, _localFieldCount);
        this.playerContainer = playerContainer;
        this.player = player;
        this.adIcon = adIcon;
        this.infoLayout = infoLayout;
        this.logoImage = logoImage;
        this.logoName = logoName;
        this.description = description;
    }

    /**
     * Implementations store the article in mArticle, so that getArticle returns it.
     */
    public abstract void setArticle(@Nullable jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoItemBase article);

    @Nullable
    public jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoItemBase getArticle() {
        return mArticle;
    }

    @NonNull
    public static ArticleItemStreamMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ArticleItemStreamMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the new view is added to root. Either way, the returned
        // binding is the one for the inflated layout.
        return ViewDataBinding.<ArticleItemStreamMovieBinding>inflateInternal(inflater, R.layout.layout_article_item_stream_movie, root, attachToRoot, component);
    }

    @NonNull
    public static ArticleItemStreamMovieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ArticleItemStreamMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the view is inflated detached, and its root layout params are not
        // resolved against a container.
        return ViewDataBinding.<ArticleItemStreamMovieBinding>inflateInternal(inflater, R.layout.layout_article_item_stream_movie, null, false, component);
    }

    public static ArticleItemStreamMovieBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ArticleItemStreamMovieBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding over an already inflated view of layout_article_item_stream_movie
        // rather than inflating a new one.
        return (ArticleItemStreamMovieBinding) bind(component, view, R.layout.layout_article_item_stream_movie);
    }
}
