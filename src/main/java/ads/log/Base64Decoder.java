/*
 * Turns a Base64 string into bytes or a Bitmap; decodeBitmap builds on decodeBase64, and both
 * report failure as null rather than throwing.
 */
package ads.log;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public final class Base64Decoder {
    public static Bitmap decodeBitmap(String base64String) {
        byte[] decodedBytes = decodeBase64(base64String);
        if (decodedBytes == null) {
            return null;
        }
        // BitmapFactory can still return null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    public static byte[] decodeBase64(String base64Message) {
        try {
            return Base64.decode(base64Message);
        } catch (IOException | IllegalArgumentException e) {
            // Both exception kinds are logged as warnings and converted to null.
            AdLog.logWarningWithThrowable("Failed to decode string to Base64 byte[]", e);
        }
        return null;
    }
}
