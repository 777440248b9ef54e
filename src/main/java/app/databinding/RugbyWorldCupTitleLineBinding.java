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
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TitleLinkModel;

public abstract class RugbyWorldCupTitleLineBinding extends ViewDataBinding {
  /**
   * The subclass sets it through setItem or setVariable under binding id 15.
   */
  @Bindable
  protected TitleLinkModel item;

  protected RugbyWorldCupTitleLineBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable TitleLinkModel item);

  @NonNull
  public static RugbyWorldCupTitleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object, which
   * the data binding library uses to provide the corresponding component.
   */
  @Deprecated
  @NonNull
  public static RugbyWorldCupTitleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_rugby_world_cup_title_line into root, attaching it only when attachToRoot is
    // true.
    return ViewDataBinding.<RugbyWorldCupTitleLineBinding>inflateInternal(inflater, R.layout.item_rugby_world_cup_title_line, root, attachToRoot, component);
  }
}
