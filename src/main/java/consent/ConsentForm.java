package consent;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

/** A consent form that can be shown to the user. */
public interface ConsentForm {


  /** Listener that's called when the consent form is dismissed. */
  interface DismissListener {
    /**
     * Called when consent form was dismissed.
     *
     * @param formError the error that occurred, or {@code null} if there was none.
     */
    void onDismissed(@Nullable FormError formError);
  }

  /**
   * Show the consent form.
   *
   * @param activity Activity to show the form.
   * @param dismissListener to be invoked when the consent form has been dismissed.
   */
  void show(@RecentlyNonNull Activity activity, @RecentlyNonNull DismissListener dismissListener);
}
