/*
 * Checked exception for subtitle decoding failures, with a message and an optional cause.
 */
package app.subtitle;

public class SubtitleDecoderException extends Exception {
    public SubtitleDecoderException(String str) {
        super(str);
    }

    public SubtitleDecoderException(String str, Throwable th) {
        super(str, th);
    }
}
