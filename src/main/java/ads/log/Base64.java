/*
 * Wraps the MIME decoder of java.util.Base64. A null input becomes an IOException, but malformed
 * input surfaces as the decoder's unchecked IllegalArgumentException.
 */
package ads.log;

import java.io.IOException;

/**
 * Base64 decoding for the ad SDK. Line breaks and other non-alphabet characters are skipped, as in
 * MIME; a malformed input throws.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String s) throws IOException {
        if (s == null) {
            throw new IOException("input is null");
        }
        return java.util.Base64.getMimeDecoder().decode(s);
    }
}
