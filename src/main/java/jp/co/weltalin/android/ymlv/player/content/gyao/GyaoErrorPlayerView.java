/*
 * RelativeLayout that builds an ErrorPlayerLayout into itself when constructed and exposes the
 * layout's back button. create() also makes the view take its drawable state from its children.
 */
package jp.co.weltalin.android.ymlv.player.content.gyao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.ymlv.player.content.common.layout.ErrorPlayerLayout;

/**
 * エラーレイアウトを含む動画 View です。
 */
public class GyaoErrorPlayerView extends RelativeLayout {
    @NonNull
    public ErrorPlayerLayout layout;

    public GyaoErrorPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is built in the constructor, so the field is set however the view is created.
        layout = new ErrorPlayerLayout(context, this);
    }

    public static GyaoErrorPlayerView create(@NonNull Context context, @Nullable AttributeSet attrs) {
        GyaoErrorPlayerView view =
                new GyaoErrorPlayerView(context, attrs);
        view.setAddStatesFromChildren(true);
        return view;
    }

    public void resetLayout() {
        // Clears only the layout's listener; the layout and its views stay in place.
        layout.setListener(null);
    }

    @NonNull
    public View getBackButton() {
        return layout.backButton;
    }
}
