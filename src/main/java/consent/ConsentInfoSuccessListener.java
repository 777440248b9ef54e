package consent;

/** Callback for a successful consent information update. */
public interface ConsentInfoSuccessListener {
  /**
   * Called when the update succeeds; it carries no data.
   */
  void onConsentInfoUpdateSuccess();
}
