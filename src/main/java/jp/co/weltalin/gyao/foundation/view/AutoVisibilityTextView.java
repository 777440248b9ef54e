/*
 * A TextView that hides itself when its text is set to null or empty and shows itself otherwise,
 * because every text change passes through this two-argument setText.
 */
package jp.co.weltalin.gyao.foundation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * テキストを表示するビューです。<br>
 * テキストが null または空の場合{@link #getVisibility()}は{@link View#GONE}、<br>
 * それ以外の場合{@link #getVisibility()}は{@link View#VISIBLE}となります。
 */
public class AutoVisibilityTextView extends TextView {

    public AutoVisibilityTextView(Context context) {
        super(context);
    }

    public AutoVisibilityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoVisibilityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The text is stored before visibility is set, so a visibility set from outside lasts only
        // until the next setText.
        super.setText(text, type);

        int visibility = View.VISIBLE;
        if (text == null || text.length() == 0) {
            visibility = View.GONE;
        }

        setVisibility(visibility);
    }
}
