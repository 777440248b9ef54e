/*
 * Tells whether text holds characters at or below space (0x20) or at or above 0x7f, and
 * percent-encodes just those as UTF-8, one code point at a time.
 */
package util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes a tapped ad URL safe to hand on: characters outside printable ASCII (as in a URL with
 * Japanese text) are percent-encoded as UTF-8; everything else is kept as it is.
 */
public final class TextHelper {
    private TextHelper() {
    }

    public static boolean needsConversion(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Space itself counts, so "a b" needs conversion; null and empty text never do.
            if (c <= 0x20 || c >= 0x7f) {
                return true;
            }
        }
        return false;
    }

    public static String convert(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            // Whole code points are taken, so a surrogate pair is encoded as one four-byte UTF-8
            // sequence, not as two broken halves.
            int codePoint = text.codePointAt(i);
            int length = Character.charCount(codePoint);
            String part = text.substring(i, i + length);
            // For example, é (U+00E9) becomes %C3%A9 and 0x7f becomes %7F, while letters, / and %
            // are copied as they are.
            if (codePoint <= 0x20 || codePoint >= 0x7f) {
                try {
                    // URLEncoder turns a space into +, so "a b" would become a+b; the replace
                    // makes it a%20b, while a literal + in the text is never encoded and stays +.
                    part = URLEncoder.encode(part, "UTF-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported.
                }
            }
            result.append(part);
            i += length;
        }
        return result.toString();
    }
}
