/*
 * Abstract binding for an error notice layout that gives direct access to its refresh button, icon
 * and notice text views; it declares no bindable variables, and the subclass supplies the views
 * found in the inflated tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ErrorNoticeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView errorRefreshButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView noticeText;

  protected ErrorNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView errorRefreshButton, ImageView icon, TextView noticeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorRefreshButton = errorRefreshButton;
    this.icon = icon;
    this.noticeText = noticeText;
  }
}
