/*
 * Abstract data binding for a score header with home and away labels and scores, plus period,
 * status and time texts. It holds one bindable variable, model, typed VideoAdContent, which
 * subclasses fill through setScoreModel. Inflation always goes through inflateInternal with no
 * parent and without attaching.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ad.VideoAdContent;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.frontend.game.GameDetailScoreTeamTextView;

public abstract class GameDetailHeaderWsScoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView homeLabel;

  @NonNull
  public final GameDetailScoreTeamTextView homeScore;

  @NonNull
  public final TextView awayLabel;

  @NonNull
  public final GameDetailScoreTeamTextView awayScore;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @Bindable
  protected VideoAdContent model;

  protected GameDetailHeaderWsScoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView homeLabel, GameDetailScoreTeamTextView homeScore,
      TextView awayLabel, GameDetailScoreTeamTextView awayScore, TextView periodText,
      TextView statusText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeLabel = homeLabel;
    this.homeScore = homeScore;
    this.awayLabel = awayLabel;
    this.awayScore = awayScore;
    this.periodText = periodText;
    this.statusText = statusText;
    this.timeText = timeText;
  }

  public abstract void setScoreModel(@Nullable VideoAdContent scoreModel);

  @NonNull
  public static GameDetailHeaderWsScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component, and the result is a detached view tree the caller must add to
    // a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameDetailHeaderWsScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent the inflater cannot build layout params from the root's layout_
    // attributes, so they are dropped and the container the caller adds the root to decides them.
    return ViewDataBinding.<GameDetailHeaderWsScoreBinding>inflateInternal(inflater, R.layout.layout_game_detail_header_ws_score, null, false, bindingComponent);
  }
}
