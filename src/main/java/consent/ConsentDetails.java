package consent;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

/** Holds consent form details. */
public class ConsentDetails {
  private final boolean formRequired;
  @Nullable
  private final String message;
  @Nullable
  private final ConsentDebugSettings debugSettings;

  /**
   * Copies the builder's fields here, so later changes to the builder do not reach an instance
   * that is already built.
   */
  private ConsentDetails(Builder builder) {
    formRequired = builder.formRequired;
    message = builder.message;
    debugSettings = builder.debugSettings;
  }

  /** Returns the debug settings. */
  @RecentlyNullable
  public ConsentDebugSettings getDebugSettings() {
    return debugSettings;
  }

  /** Returns whether a form is required. */
  public boolean isFormRequired() {
    return formRequired;
  }

  /** Returns the message. */
  @RecentlyNullable
  public final String getMessage() {
    return message;
  }

  /** Builder for {@link ConsentDetails}. */
  public static final class Builder {
    /**
     * Unset fields stay false and null, so getMessage and getDebugSettings may return null.
     */
    private boolean formRequired;
    @Nullable
    private String message;
    @Nullable
    private ConsentDebugSettings debugSettings;

    public Builder() {}

    /** Returns a new {@link ConsentDetails} instance. */
    @RecentlyNonNull
    public ConsentDetails build() {
      return new ConsentDetails(this);
    }
  }
}
