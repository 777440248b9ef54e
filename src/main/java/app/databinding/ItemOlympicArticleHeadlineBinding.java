/*
 * Declares the item_olympic_article_headline binding: four view fields, the bindable article
 * property and factory methods. The factory methods inflate the layout through
 * ViewDataBinding.inflateInternal. ItemOlympicArticleHeadlineBindingImpl supplies the views and
 * implements setArticle.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceArticleHeadline;

/**
 * Item binding for one OlympicGuidanceArticleHeadline; the subclass maps the views and sets their text,
 * image and visibility from it.
 */
public abstract class ItemOlympicArticleHeadlineBinding extends ViewDataBinding {
  /**
   * Holds the last article passed to setArticle; the subclass reads it on each binding pass. A
   * null value leaves both text views empty and gone.
   */
  @Bindable
  protected OlympicGuidanceArticleHeadline mArticle;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  /**
   * The subclass passes 0 as _localFieldCount because no field is observed for changes.
   */
  protected ItemOlympicArticleHeadlineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout root, TextView title, ImageView image,
      TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.title = title;
    this.image = image;
    this.subtitle = subtitle;
  }

  public abstract void setArticle(@Nullable OlympicGuidanceArticleHeadline article);

  /**
   * Returns null until setArticle is called.
   */
  @Nullable
  public OlympicGuidanceArticleHeadline getArticle() {
      return mArticle;
  }

  /**
   * Uses the default DataBindingComponent; root and attachToRoot act as in LayoutInflater.inflate.
   */
  @NonNull
  public static ItemOlympicArticleHeadlineBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component.
   */
  @Deprecated
  @NonNull
  public static ItemOlympicArticleHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOlympicArticleHeadlineBinding>inflateInternal(inflater, R.layout.item_olympic_article_headline, root, attachToRoot, component);
  }
}
