/*
 * Wraps a layout whose root view is itself a progress bar. bind casts the given view and stores it
 * both as the root that getRoot returns and as the public progressBar field, so the two refer to
 * one object.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressBarBinding implements ViewBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  private final ProgressBar rootProgressBar;

  private ProgressBarBinding(@NonNull ProgressBar rootProgressBar,
      @NonNull ProgressBar progressBar) {
    this.rootProgressBar = rootProgressBar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootProgressBar;
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // A null view fails here with a message naming rootView, and a view that is not a ProgressBar
    // fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar progressBar = (ProgressBar) rootView;

    return new ProgressBarBinding((ProgressBar) rootView, progressBar);
  }
}
