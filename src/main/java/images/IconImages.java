/*
 * Draws the information icon as small bitmaps on demand and caches each variant in the instance,
 * so each is drawn at most once per IconImages object. Both variants share one drawing routine
 * that differs only in the disc and letter colours.
 */
package images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The information ("i") icon of the ad views, drawn once per instance in a light and a dark
 * variant: a grey mark for light backgrounds and a white one for dark backgrounds.
 */
public class IconImages {
    private static final int SIZE = 39;

    private Bitmap lightIcon;
    private Bitmap darkIcon;

    /**
     * Synchronized so two threads asking at the same moment cannot both draw the icon.
     */
    public synchronized Bitmap lightIcon() {
        if (lightIcon == null) {
            // Grey disc with a white letter.
            lightIcon = draw(Color.GRAY, Color.WHITE);
        }
        return lightIcon;
    }

    public synchronized Bitmap darkIcon() {
        if (darkIcon == null) {
            darkIcon = draw(Color.WHITE, Color.DKGRAY);
        }
        return darkIcon;
    }

    private static Bitmap draw(int circleColor, int markColor) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(circleColor);
        // A radius of SIZE/2 = 19.5 makes the disc touch all four edges of the 39-pixel bitmap.
        // The letter uses text size 27.3 and is centred at x 19.5, with its baseline at y 29.25.
        canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
        paint.setColor(markColor);
        paint.setTextSize(SIZE * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("i", SIZE / 2f, SIZE * 0.75f, paint);
        return bitmap;
    }
}
