/*
 * Unchecked exception carrying a message and an optional cause, so callers need no throws clause.
 */
package app.json;

public final class JsonDataException extends RuntimeException {
    public JsonDataException(String str) {
        super(str);
    }

    public JsonDataException(String str, Throwable th) {
        super(str, th);
    }
}
