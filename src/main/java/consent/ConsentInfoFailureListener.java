package consent;

import androidx.annotation.RecentlyNonNull;

/** Callback for a failed consent information update. */
public interface ConsentInfoFailureListener {
  /**
   * Called with a non-null error that describes why the update failed.
   */
  void onConsentInfoUpdateFailure(@RecentlyNonNull FormError formError);
}
