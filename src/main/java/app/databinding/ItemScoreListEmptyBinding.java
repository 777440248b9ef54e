/*
 * Binding for the item_score_list_empty layout; its only field is the TextView emptyText, and
 * inflate goes through ViewDataBinding.inflateInternal with that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

public abstract class ItemScoreListEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  /**
   * In ItemScoreListEmptyBindingImpl, emptyText is the layout root, which is slot 0 of its
   * one-slot array.
   */
  protected ItemScoreListEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
  }

  /**
   * Uses the default DataBindingComponent; root and attachToRoot act as in LayoutInflater.inflate.
   */
  @NonNull
  public static ItemScoreListEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component.
   */
  @Deprecated
  @NonNull
  public static ItemScoreListEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScoreListEmptyBinding>inflateInternal(inflater, R.layout.item_score_list_empty, root, attachToRoot, component);
  }
}
