/*
 * Gathers static helpers of the login SDK: a null-tolerant emptiness test, a space join, reading a
 * stream to text, and two ways to refer to a drawable from a page.
 */
package jp.co.weltalin.yconnect.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

/**
 * Small helpers of the login SDK for collections, streams and the images its HTML pages embed.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        // null counts as empty, so callers need no null check first.
        return collection == null || collection.isEmpty();
    }

    /** The values joined with single spaces, as OAuth scope values are. */
    @NonNull
    public static String join(@Nullable String... values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (String value : values) {
                // null and empty entries are skipped, so no double spaces appear: ("openid", null,
                // "", "profile") gives "openid profile".
                if (value == null || value.isEmpty()) {
                    continue;
                }
                // A space only goes in between values, never at the start or the end.
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(value);
            }
        }
        // No values, or only empty ones, give "".
        return sb.toString();
    }

    /** The whole stream as UTF-8 text; the stream is closed. An unreadable stream gives "". */
    @NonNull
    public static String readStream(@NonNull InputStream in) {
        // try-with-resources closes the stream whether the read ends normally or fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Read in 4096-byte chunks, and only the n bytes each read returned are written.
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoded only after all bytes are in, so a UTF-8 character split across two chunks is
            // still read right.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An IOException part way through drops what was read so far and gives "".
            return "";
        }
    }

    /** The drawable as a PNG data URI for an img tag; "" when it cannot be drawn. */
    @NonNull
    public static String toDataUri(@NonNull Context context, @DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return "";
        }
        Bitmap bitmap;
        // A bitmap drawable's own bitmap is used as it is; any other drawable is drawn into a new
        // bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables with no intrinsic size report -1, so the size is at least 1 × 1.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps line breaks out of the Base64, which would break the URI.
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The android.resource URI of a drawable, for pages loaded in the login WebViews. */
    @NonNull
    public static String getDrawablePath(@NonNull Context context, @DrawableRes int drawableRes) {
        // The numeric resource ID is used, not the resource name.
        return "android.resource://" + context.getPackageName() + "/" + drawableRes;
    }
}
