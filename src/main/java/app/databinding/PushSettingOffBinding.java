/*
 * View binding for the push_setting_off layout, whose root is the only view exposed: rootView,
 * devicePushSettingOffLayout and pushSettingTeamList all hold the same LinearLayout. inflate
 * always inflates detached and then adds the root itself when asked. bind simply wraps a given
 * view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * View binding for the notice shown when the device has notifications turned off. Its button opens
 * the device settings.
 */
public final class PushSettingOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root, device_push_setting_off_layout: the whole notice, which screens show, hide and
   * make tappable.
   */
  @NonNull
  public final LinearLayout devicePushSettingOffLayout;

  /** The view the screens toggle and make tappable: the whole notice, its message and button. */
  @NonNull
  public final LinearLayout pushSettingTeamList;

  private PushSettingOffBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.devicePushSettingOffLayout = rootView;
    this.pushSettingTeamList = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushSettingOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params; the addView
    // below is what attaches, so attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.push_setting_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushSettingOffBinding bind(@NonNull View rootView) {
    // The view must be a LinearLayout, or the cast fails.
    return new PushSettingOffBinding((LinearLayout) rootView);
  }
}
