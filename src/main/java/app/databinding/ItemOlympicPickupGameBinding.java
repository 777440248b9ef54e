/*
 * Abstract data binding for a pickup game item, holding its logo, area, icon and text views and
 * one bindable variable, pickupGame. setGame is left to a subclass, while getGame returns the
 * stored field as is, so it is null until a game is stored. Both inflate overloads end in
 * inflateInternal with item_olympic_pickup_game, passing the caller's parent and attach choice
 * through.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidancePickupGame;

/**
 * Binding for one pickup game item: two team areas with logos, a center icon, a status text and a
 * title, bound to an OlympicGuidancePickupGame.
 */
public abstract class ItemOlympicPickupGameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftLogo;

  @NonNull
  public final ImageView rightLogo;

  @NonNull
  public final ConstraintLayout leftTeamArea;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout rightTeamArea;

  @NonNull
  public final ConstraintLayout rootArea;

  @NonNull
  public final TextView titleText;

  /**
   * Protected so subclasses can assign it, and getGame returns it unchanged.
   */
  @Bindable
  protected OlympicGuidancePickupGame pickupGame;

  protected ItemOlympicPickupGameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView leftLogo, ImageView rightLogo,
      ConstraintLayout leftTeamArea, ImageView centerIcon, TextView statusText,
      ConstraintLayout rightTeamArea, ConstraintLayout rootArea, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftLogo = leftLogo;
    this.rightLogo = rightLogo;
    this.leftTeamArea = leftTeamArea;
    this.centerIcon = centerIcon;
    this.statusText = statusText;
    this.rightTeamArea = rightTeamArea;
    this.rootArea = rootArea;
    this.titleText = titleText;
  }

  public abstract void setGame(@Nullable OlympicGuidancePickupGame game);

  @Nullable
  public OlympicGuidancePickupGame getGame() {
      return pickupGame;
  }

  @NonNull
  public static ItemOlympicPickupGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params for the root and the caller
    // adds the view later.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOlympicPickupGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // The generic call casts the inflated layout's binding to this type.
    return ViewDataBinding.<ItemOlympicPickupGameBinding>inflateInternal(inflater, R.layout.item_olympic_pickup_game, parent, attachToParent, bindingComponent);
  }
}
