/*
 * Abstract data binding for the item_broadcast_dialog_title layout: it exposes the close ImageView
 * and a bindable ResourceHeaderItem, and its static inflate methods build the concrete binding for
 * that layout through ViewDataBinding. The subclass supplies setItem, which writes the item field
 * that getItem returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ad.ResourceHeaderItem;
import jp.co.weltalin.android.sports.sportsnavi.R;

public abstract class BroadcastDialogTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeView;

  /**
   * Written only by the subclass's setItem; it stays null until an item is set, and getItem hands
   * back whatever was last stored.
   */
  @Bindable
  protected ResourceHeaderItem item;

  protected BroadcastDialogTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
  }

  public abstract void setItem(@Nullable ResourceHeaderItem item);

  @Nullable
  public ResourceHeaderItem getItem() {
      return item;
  }

  @NonNull
  public static BroadcastDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object, which
   * the data binding library uses to provide the corresponding component.
   */
  @Deprecated
  @NonNull
  public static BroadcastDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic argument types the result; the data binding library creates the concrete
    // subclass for this layout.
    return ViewDataBinding.<BroadcastDialogTitleBinding>inflateInternal(inflater, R.layout.item_broadcast_dialog_title, root, attachToRoot, component);
  }
}
