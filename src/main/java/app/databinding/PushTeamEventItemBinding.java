/*
 * Abstract binding for the layout_setting_push_team_event_item layout that exposes the row's name
 * TextView, its RelativeLayout container and its Switch, with no bindable variables. The static
 * inflate methods inflate that layout, optionally attaching it to a parent, and return the
 * concrete binding the data binding library creates.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

public abstract class PushTeamEventItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemName;

  @NonNull
  public final RelativeLayout teamItem;

  @NonNull
  public final Switch teamItemSwitch;

  protected PushTeamEventItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemName, RelativeLayout teamItem, Switch teamItemSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemName = itemName;
    this.teamItem = teamItem;
    this.teamItemSwitch = teamItemSwitch;
  }

  @NonNull
  public static PushTeamEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, the default held by DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object, which
   * the data binding library uses to provide the corresponding component.
   */
  @Deprecated
  @NonNull
  public static PushTeamEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows the LayoutInflater rule: when it is true, the inflated view is added to
    // root.
    return ViewDataBinding.<PushTeamEventItemBinding>inflateInternal(inflater, R.layout.layout_setting_push_team_event_item, root, attachToRoot, component);
  }
}
