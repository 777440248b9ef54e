package consent;

import androidx.annotation.RecentlyNonNull;

/** Details of an error that occurred when loading or showing a form. */
public class FormError {

  /** Creates an instance of {@code FormError} with the specified {@code errorCode} and {@code errorMessage}. */
  public FormError(int errorCode, @RecentlyNonNull String errorMessage) {
    // Both values are stored as given, with no checks on the code or the message.
    code = errorCode;
    message = errorMessage;
  }

  /** Returns a descriptive message of the error. */
  @RecentlyNonNull
  public String getMessage() {
    return message;
  }

  private final int code;
  private final String message;
}
