/*
 * Builds a full-screen, translucent replay layer. The layer holds a replay button and, when text
 * is given, a detail button beneath it, both inside a wrapper centred vertically. setupButtons
 * configures and attaches both buttons with the given listeners and caption. setDefaultUi, called
 * directly or via setUiJsonData, makes the layer fill its parent and applies the black_alpha70
 * background. The detail button is positioned relative to the replay button's ID, so the replay
 * button is set up and added first.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.LayoutParamsFactory;
import ui.UiJsonData;

/**
 * リプレイ画面の表示を制御します.
 */
public class VideoAdReplayLayerLandscapeView extends RelativeLayout {

    /**
     * Both buttons are created in the constructor but are only configured and attached in
     * setupButtons.
     */
    VideoAdReplayButtonView replayButton = null;
    VideoAdReplayDetailButtonView detailButton = null;
    Resources resources = null;

    /**
     * コンストラクタ.
     * 
     * @param context context
     */
    public VideoAdReplayLayerLandscapeView(Context context) {
        super(context);

        resources = getResources();
        replayButton = new VideoAdReplayButtonView(getContext());
        detailButton = new VideoAdReplayDetailButtonView(getContext());
    }

    /**
     *  リプレイ、詳細ボタンを配置します.
     *
     *  @param clickListener onclickリスナー
     *  @param detailClickListener 詳細ボタン用のクリックリスナー
     *  @param text 詳細ボタンに表示するテキスト
     */
    public void setupButtons(OnClickListener clickListener, OnClickListener detailClickListener, String text) {

        // リプレイ・詳細ボタンは中央に配置
        // リプレイボタン, 詳細ボタンはRelativeLayoutに配置
        RelativeLayout bWrapLayout = new RelativeLayout(getContext());
        // The wrapper spans the full width and is only as tall as its buttons; its right margin
        // comes from player_replay_button_margin_right.
        LayoutParams bWrapLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        bWrapLayoutParams.addRule(CENTER_VERTICAL);
        int rpMarginRight = (int) resources.getDimension(R.dimen.player_replay_button_margin_right);

        bWrapLayoutParams.setMargins(0, 0, rpMarginRight, 0);
        bWrapLayout.setLayoutParams(bWrapLayoutParams);
        addView(bWrapLayout);

        replayButton.setupButton(clickListener);
        replayButton.setDefaultUi();
        // An ID already set on the replay button is kept, and a new one is generated only for
        // NO_ID; the detail button's BELOW and ALIGN_LEFT rules refer to this ID.
        int vwId = replayButton.getId();
        if (vwId == NO_ID) {
            vwId = ViewUtils.generateId();
            replayButton.setId(vwId);
        }

        // The cast assumes any existing params are RelativeLayout.LayoutParams; when none exist
        // yet, wrap-content params are created so the rule can still be added.
        LayoutParams playerReplayParams = (LayoutParams) replayButton.getLayoutParams();
        if (playerReplayParams == null) {
            playerReplayParams = LayoutParamsFactory.createWrapLayoutParams();
        }

        playerReplayParams.addRule(CENTER_HORIZONTAL);
        replayButton.setLayoutParams(playerReplayParams);

        bWrapLayout.addView(replayButton);

        // テキストを付けるエリア
        if (!TextUtils.isEmpty(text)) {
            detailButton.setDetailData(detailClickListener, text);
            detailButton.setDefaultUi();
            
            LayoutParams detailParam = (LayoutParams) detailButton.getLayoutParams();

            if (detailParam == null ) {
                detailParam = LayoutParamsFactory.createWrapLayoutParams();
            }
            int detailTopMargin = (int) resources.getDimension(R.dimen.fullscreen_replay_detail_margin_top);
            detailParam.setMargins(0, detailTopMargin, 0, 0);
            // ボタンの下に付ける
            detailParam.addRule(RelativeLayout.BELOW, vwId);

            // ボタンの左端に合わせる
            detailParam.addRule(RelativeLayout.ALIGN_LEFT, vwId);

            detailButton.setLayoutParams(detailParam);
            // Added to the same wrapper as the replay button, because RelativeLayout rules only
            // resolve against siblings.
            bWrapLayout.addView(detailButton);
        }
    }

    public void setUiJsonData(UiJsonData jsonData) {
        setDefaultUi();
    }

    /**
     * Replaces any layout params set earlier, so the layer fills its parent in both directions.
     */
    public void setDefaultUi() {
        LayoutParams replayLayerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        setLayoutParams(replayLayerParams);
        int replayLayerColor = getResources().getColor(R.color.black_alpha70);
        setBackgroundColor(replayLayerColor);
    }
}
