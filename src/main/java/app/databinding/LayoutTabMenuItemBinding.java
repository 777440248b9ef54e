/*
 * Binding for layout_tab_menu_item that holds its icon and label views; it is made by binding an
 * already inflated view, not by inflating one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

public abstract class LayoutTabMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  protected LayoutTabMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  /**
   * Binds with the default DataBindingComponent.
   */
  public static LayoutTabMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The name TabMenuItemView calls; the same as bind(view).
   */
  public static LayoutTabMenuItemBinding bindView(@NonNull View view) {
    return bind(view);
  }

  /**
   * Delegates to ViewDataBinding's bind with R.layout.layout_tab_menu_item, which tells the data
   * binding mapper which binding to create, and casts the result.
   */
  @Deprecated
  public static LayoutTabMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTabMenuItemBinding)bind(component, view, R.layout.layout_tab_menu_item);
  }
}
