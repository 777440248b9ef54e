/*
 * Immutable value implementation of LogResponse holding the wait time. equals, hashCode and
 * toString are all based on that single field.
 */
package app.response;

final class LogResponseImpl extends LogResponse {
  private final long nextRequestWaitMillis;

  LogResponseImpl(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  public long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof LogResponse) {
      LogResponse that = (LogResponse) obj;
      return this.nextRequestWaitMillis == that.getNextRequestWaitMillis();
    } else {
      return false;
    }
  }

  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the long's high 32 bits into its low 32 before mixing. For example, 5000 only touches
    // the low half, giving 1000003 ^ 5000.
    h ^= (int) ((nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis);
    return h;
  }

  public String toString() {
    return "LogResponse{"
        + "nextRequestWaitMillis=" + nextRequestWaitMillis
        + "}";
  }
}
