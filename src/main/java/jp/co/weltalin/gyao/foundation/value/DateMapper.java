/*
 * Moshi adapter that converts between strings and f_2 values with one shared formatter. fromJson
 * returns null for null or unparseable input instead of throwing, and toJson returns null for
 * null.
 */
package jp.co.weltalin.gyao.foundation.value;

import androidx.annotation.Nullable;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.threeten.bp.f_2;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

public final class DateMapper {

  public static final Companion Companion = new Companion(null);

  /**
   * Expects whole seconds with no fraction, followed by an offset such as +09:00 or Z. Input that
   * lacks the seconds or the offset fails to parse.
   */
  private static final DateTimeFormatter rfc3339Formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

  @FromJson
  @Nullable
  public final f_2 fromJson(@Nullable String date) {
    try {
      return date != null ? f_2.parse(date, rfc3339Formatter) : null;
    } catch (DateTimeParseException e) {
      return null;
    }
  }

  @ToJson
  @Nullable
  public final String toJson(@Nullable f_2 dateTime) {
    return dateTime != null ? rfc3339Formatter.format(dateTime) : null;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
