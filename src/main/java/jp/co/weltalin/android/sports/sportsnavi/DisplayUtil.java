/*
 * Static helpers that read the default display's size, either the area the app can use or the full
 * physical size.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtil {

    /**
     * 画面サイズ取得
     *
     * @param activity Activity
     * @return サイズ
     */
    public static Point getDisplaySize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        // getSize reports the area available to the app, which can exclude system decorations such
        // as the navigation bar.
        display.getSize(pt);
        return pt;
    }

    /**
     * 実際のディスプレイのサイズを取得します
     *
     * @param context 呼び出し元のコンテキスト
     * @return サイズ
     */
    @SuppressLint("NewApi")
    public static Point getRealDisplaySize(Context context) {
        final WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        if (windowManager == null) {
            // Without a WindowManager both dimensions are 0.
            return new Point();
        }

        final Display display = windowManager.getDefaultDisplay();
        final Point realSize = new Point(0, 0);

        // getRealSize includes system decorations.
        display.getRealSize(realSize);

        return realSize;
    }
}
