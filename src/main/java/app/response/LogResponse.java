/*
 * Parses a log upload response body and keeps its nextRequestWaitMillis value. fromJson builds
 * LogResponseImpl instances through create.
 */
package app.response;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

@AutoValue
public abstract class LogResponse {

  static LogResponse create(long nextRequestWaitMillis) {
    return new LogResponseImpl(nextRequestWaitMillis);
  }

  /** Gets nextRequestWaitMillis from the JsonReader. */
  @NonNull
  public static LogResponse fromJson(@NonNull Reader reader) throws IOException {
    JsonReader logResponseJsonReader = new JsonReader(reader);
    try {
      logResponseJsonReader.beginObject();
      // Returns at the first nextRequestWaitMillis field and accepts a JSON number or a numeric
      // string: {"nextRequestWaitMillis":"5000"} and {"nextRequestWaitMillis":5000} both give
      // 5000. Other fields are skipped. A non-numeric string makes Long.parseLong throw
      // NumberFormatException.
      while (logResponseJsonReader.hasNext()) {
        String metadataJsonName = logResponseJsonReader.nextName();
        if (metadataJsonName.equals("nextRequestWaitMillis")) {
          if (logResponseJsonReader.peek() == JsonToken.STRING) {
            String nextRequestTimeString = logResponseJsonReader.nextString();
            return LogResponse.create(Long.parseLong(nextRequestTimeString));
          } else {
            return LogResponse.create(logResponseJsonReader.nextLong());
          }
        }
        logResponseJsonReader.skipValue();
      }
      // Reached when the object ends without the field, including for {}.
      throw new IOException("Response is missing nextRequestWaitMillis field.");
    } finally {
      // Runs on both return and throw. Closing the JsonReader also closes the given Reader.
      logResponseJsonReader.close();
    }
  }

  public abstract long getNextRequestWaitMillis();
}
