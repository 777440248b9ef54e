/*
 * Holds typed references to the views of the fragment_setting_push layout, so fragment code can
 * reach them without findViewById. A concrete subclass such as FragmentSettingPushBindingImpl maps
 * the inflated view tree into an array. It passes each entry to the protected constructor, which
 * only stores them in public final fields. The inflate methods ask ViewDataBinding.inflateInternal
 * to inflate the layout and return the binding made for it. Two fields, deviceOffLayout and
 * toolbar, are bindings of nested layouts rather than plain views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingPushFollowTeamLinearLayout;

public abstract class FragmentSettingPushBinding2 extends ViewDataBinding {
  @NonNull
  public final PushSettingOffBinding deviceOffLayout;

  @NonNull
  public final TextView followTeamUsageText;

  @NonNull
  public final LinearLayout pushSettingRoot;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView basicConfigDescription;

  @NonNull
  public final LinearLayout basicConfigLayout;

  @NonNull
  public final TextView basicConfigTitle;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView followTeamInfoText;

  /**
   * This binding only stores this custom LinearLayout and calls nothing on it.
   */
  @NonNull
  public final SettingPushFollowTeamLinearLayout followTeamList;

  @NonNull
  public final FrameLayout followTeamUsage;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final LinearLayout teamSearch;

  /**
   * Binding of the included toolbar layout; the subclass registers it as a contained binding, and
   * it is checked and rebound together with this one.
   */
  @NonNull
  public final ToolbarIncludeBinding toolbar;

  /**
   * _localFieldCount is the number of observed local fields the superclass tracks;
   * FragmentSettingPushBindingImpl passes 1, which is the toolbar binding.
   */
  protected FragmentSettingPushBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      PushSettingOffBinding deviceOffLayout, TextView followTeamUsageText,
      LinearLayout pushSettingRoot, ImageView arrowRight, TextView basicConfigDescription,
      LinearLayout basicConfigLayout, TextView basicConfigTitle, View overlay,
      TextView followTeamInfoText, SettingPushFollowTeamLinearLayout followTeamList,
      FrameLayout followTeamUsage, TextView loginButton, LinearLayout loginLayout,
      LinearLayout teamSearch, ToolbarIncludeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceOffLayout = deviceOffLayout;
    this.followTeamUsageText = followTeamUsageText;
    this.pushSettingRoot = pushSettingRoot;
    this.arrowRight = arrowRight;
    this.basicConfigDescription = basicConfigDescription;
    this.basicConfigLayout = basicConfigLayout;
    this.basicConfigTitle = basicConfigTitle;
    this.overlay = overlay;
    this.followTeamInfoText = followTeamInfoText;
    this.followTeamList = followTeamList;
    this.followTeamUsage = followTeamUsage;
    this.loginButton = loginButton;
    this.loginLayout = loginLayout;
    this.teamSearch = teamSearch;
    this.toolbar = toolbar;
  }

  /**
   * Uses the app-wide default DataBindingComponent; root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentSettingPushBinding2 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the same inflation with an explicit component, which is passed through to
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static FragmentSettingPushBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingPushBinding2>inflateInternal(inflater, R.layout.fragment_setting_push, root, attachToRoot, component);
  }
}
