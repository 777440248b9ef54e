/*
 * Stores a width and height and turns them into a ratio in either direction. While either side is
 * zero or negative it returns fixed defaults instead.
 */
package jp.co.weltalin.android.videoads.util;

public class AspectRatio {
    private int width = 0;
    private int height = 0;

    public int getHeight() {
        return this.height;
    }

    /**
     * true gives width/height and false gives height/width. For example, 1920x1080 gives 1.777...
     * and 0.5625.
     */
    public double getRatio(boolean z10) {
        int i10;
        int i11 = this.width;
        if (i11 <= 0 || (i10 = this.height) <= 0) {
            // The two defaults are reciprocals of each other, so the flag means the same thing
            // with or without real sizes.
            return z10 ? 1.7777777777777777d : 0.5625d;
        }
        if (z10) {
            return (double) i11 / i10;
        }
        return (double) i10 / i11;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int i10) {
        this.height = i10;
    }

    public void setWidth(int i10) {
        this.width = i10;
    }
}
