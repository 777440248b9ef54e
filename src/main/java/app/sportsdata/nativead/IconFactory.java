/*
 * Draws three small round badge bitmaps lazily and caches each one on first request, so every ad
 * sharing one factory gets the same Bitmap objects. Each getter is synchronized on the factory, so
 * two threads asking at the same time still draw an image only once.
 */
package app.sportsdata.nativead;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws, once per response, the images shared by its ads: the information icon and the survey's
 * check mark and right arrow.
 */
public class IconFactory {
    /**
     * Side length in pixels of every bitmap; the circle's radius is SIZE / 2, which is 16.
     */
    private static final int SIZE = 32;

    private Bitmap icon;
    private Bitmap checkImage;
    private Bitmap rightArrowImage;

    public synchronized Bitmap getIcon() {
        if (icon == null) {
            icon = draw(Color.GRAY, 'i');
        }
        return icon;
    }

    public synchronized Bitmap getCheckImage() {
        if (checkImage == null) {
            checkImage = draw(Color.rgb(0x19, 0x87, 0xE5), 'v');
        }
        return checkImage;
    }

    public synchronized Bitmap getRightArrowImage() {
        if (rightArrowImage == null) {
            rightArrowImage = draw(Color.DKGRAY, '>');
        }
        return rightArrowImage;
    }

    /**
     * Fills a circle of the given color over the whole square, then draws the white mark centred
     * horizontally. Text size 0.7 × 32 = 22.4 and a baseline at 0.75 × 32 = 24 put the glyph near
     * the middle.
     */
    private static Bitmap draw(int color, char mark) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SIZE * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(mark), SIZE / 2f, SIZE * 0.75f, paint);
        return bitmap;
    }
}
