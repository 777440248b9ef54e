/*
 * Masks a string by keeping its first characters and replacing each later character with an
 * asterisk.
 */
package ads.log;

import android.text.TextUtils;

public final class MaskUtils {
    public static String maskText(String sourceText) {
        // Keeps five characters, so "abcdefgh" becomes "abcde***".
        return maskTextFromStart(sourceText, 5);
    }

    public static String maskTextFromStart(String sourceText, int startNum) {
        String resultText = sourceText;
        // Null or empty input comes back unchanged with a warning, whereas a negative start or a
        // start beyond the length returns null.
        if (TextUtils.isEmpty(sourceText)) {
            AdLog.logWarning("Failed to mask text. text is empty.");
            return resultText;
        }
        if (startNum < 0) {
            AdLog.logError("Failed to mask text. start is negative.");
            return null;
        }
        if (sourceText.length() < startNum) {
            AdLog.logError("Failed to mask text. text length is shorter than start num");
            return null;
        }
        // The regex dot does not match line terminators, so newlines after the start survive. A
        // start equal to the length leaves the text whole.
        resultText = sourceText.substring(0, startNum) + sourceText.substring(startNum).replaceAll(".", "*");
        return resultText;
    }
}
