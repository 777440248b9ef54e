/*
 * Abstract data binding for a video panel with an icon overlay view and a player view, plus a
 * @Bindable AdRequestItem model field left protected for subclasses. The constructor only stores
 * the two views, and no setter or inflate method is declared here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ad.panel.AdRequestItem;

import jp.co.weltalin.android.ads.YJIIconOverlayView;
import jp.co.weltalin.android.sports.sportsnavi.frontend.video.TopPanelPlayerView;

public abstract class TopPanelVideoBinding extends ViewDataBinding {
  @NonNull
  public final YJIIconOverlayView iconOverlay;

  @NonNull
  public final TopPanelPlayerView playerView;

  @Bindable
  protected AdRequestItem model;

  protected TopPanelVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YJIIconOverlayView iconOverlay, TopPanelPlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconOverlay = iconOverlay;
    this.playerView = playerView;
  }
}
