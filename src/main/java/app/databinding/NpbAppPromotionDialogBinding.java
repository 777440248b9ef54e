/*
 * Abstract binding for the fragment_npb_app_promotion_dialog layout. It exposes the negative
 * button text, the positive button container and that container's label, and it holds no bindable
 * variables. The static inflate methods inflate that layout and return the concrete binding that
 * the data binding library creates for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

public abstract class NpbAppPromotionDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final RelativeLayout positiveButton;

  @NonNull
  public final TextView positiveButtonText;

  protected NpbAppPromotionDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView negativeButton, RelativeLayout positiveButton,
      TextView positiveButtonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.positiveButtonText = positiveButtonText;
  }

  @NonNull
  public static NpbAppPromotionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object, which
   * the data binding library uses to provide the corresponding component.
   */
  @Deprecated
  @NonNull
  public static NpbAppPromotionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic argument types the result; the library picks the concrete class for the layout
    // id.
    return ViewDataBinding.<NpbAppPromotionDialogBinding>inflateInternal(inflater, R.layout.fragment_npb_app_promotion_dialog, root, attachToRoot, component);
  }
}
