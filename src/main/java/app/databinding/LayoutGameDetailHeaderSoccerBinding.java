/*
 * Declares the soccer game-detail header binding: six view fields, a bindable AdGroup header and
 * inflate methods. LayoutGameDetailHeaderSoccerBindingImpl fills the fields and turns setHeader
 * into text on headerText and subheaderText.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ad.AdGroup;
import jp.co.weltalin.android.sports.sportsnavi.R;

public abstract class LayoutGameDetailHeaderSoccerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appBarImage;

  @NonNull
  public final ImageView broadcastButton;

  @NonNull
  public final RelativeLayout broadcastFrame;

  @NonNull
  public final FrameLayout scoreLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subheaderText;

  /**
   * Set through setHeader and null until then; a null header gives both header text views null
   * text on the next pass.
   */
  @Bindable
  protected AdGroup mHeader;

  /**
   * The subclass passes 0 as _localFieldCount because nothing is observed.
   */
  protected LayoutGameDetailHeaderSoccerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView appBarImage, ImageView broadcastButton,
      RelativeLayout broadcastFrame, FrameLayout scoreLayout, TextView headerText,
      TextView subheaderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarImage = appBarImage;
    this.broadcastButton = broadcastButton;
    this.broadcastFrame = broadcastFrame;
    this.scoreLayout = scoreLayout;
    this.headerText = headerText;
    this.subheaderText = subheaderText;
  }

  public abstract void setHeader(@Nullable AdGroup header);

  @Nullable
  public AdGroup getHeader() {
      return mHeader;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller has to add the returned root
   * view to a container to show it.
   */
  @NonNull
  public static LayoutGameDetailHeaderSoccerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; the parent is also fixed to null here.
   */
  @Deprecated
  @NonNull
  public static LayoutGameDetailHeaderSoccerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutGameDetailHeaderSoccerBinding>inflateInternal(inflater, R.layout.layout_game_detail_header_soccer, null, false, component);
  }
}
