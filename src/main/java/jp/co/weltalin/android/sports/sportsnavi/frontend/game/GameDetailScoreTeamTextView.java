/*
 * A TextView that, once inflated from XML, turns its tag into a LabelValue event on the default
 * EventBus when tapped. An empty tag makes the tap do nothing. The listener is installed in
 * onFinishInflate, which runs only for views inflated from a layout.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.event.LabelValue;

import org.greenrobot.eventbus.EventBus;

public class GameDetailScoreTeamTextView extends AppCompatTextView {
    public GameDetailScoreTeamTextView(Context context) {
        super(context);
    }

    public GameDetailScoreTeamTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameDetailScoreTeamTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ヘッダータップ処理
     */
    @NonNull
    private View.OnClickListener getHeaderTeamClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Precondition: a tag is set before any tap, because toString() is called on it
                // directly; any tag object works, since its text is used as the URL.
                String url = view.getTag().toString();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // タグに設定されたURLをイベントで通知する
                EventBus.getDefault().post(new LabelValue(url));
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setOnClickListener(getHeaderTeamClickListener());
    }
}
