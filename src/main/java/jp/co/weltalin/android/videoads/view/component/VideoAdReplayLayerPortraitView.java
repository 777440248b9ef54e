/*
 * Builds the portrait replay layer, which sizes itself to an aspect ratio rather than to the
 * params it is given. setupReplayLayer stores the AspectRatio helper. It then lays out the replay
 * button inside a vertically centred wrapper, adding a detail button beneath it when text is
 * given. onMeasure reads the current orientation and fixes one side from the other using the
 * helper: height from width in portrait, and width from height in landscape. show and hide only
 * switch whether the replay button accepts clicks.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.AspectRatio;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.LayoutParamsFactory;
import ui.UiJsonData;

/**
 * リプレイ画面の表示を制御します.
 */
public class VideoAdReplayLayerPortraitView extends RelativeLayout {

    VideoAdReplayButtonView replayButton = null;
    VideoAdReplayDetailButtonView detailButton = null;
    Resources resources = null;
    /**
     * Kept so that onMeasure can read the current orientation.
     */
    private Context context;
    /**
     * Set by setupReplayLayer; onMeasure creates a default AspectRatio when this is still null,
     * for example if measuring happens first.
     */
    private AspectRatio aspectRatioHelper = null;

    /**
     * コンストラクタ.
     * 
     * @param context context
     */
    public VideoAdReplayLayerPortraitView(Context context) {
        super(context);
        this.context = context;
        resources = getResources();
        replayButton = new VideoAdReplayButtonView(getContext());
        detailButton = new VideoAdReplayDetailButtonView(getContext());
    }

    /**
     * リプレイボタンのクリックを無効にします.
     */
    public void show() {
        replayButton.disableClick();
    }

    /**
     * リプレイボタンのクリックを有効にします.
     */
    public void hide() {
        replayButton.enableClick();
    }

    /**
     *  リプレイボタンを配置したレイヤで、aspectRatioに応じたサイズにします.
     *
     * @param listener リプレイボタンにセットするクリックリスナー
     * @param detailClickListener 詳細ボタン用のクリックリスナー
     * @param text 詳細ボタンに表示するテキスト
     * @param ratioHelp class encapsulated aspect ratio
     */
    public void setupReplayLayer(OnClickListener listener, OnClickListener detailClickListener,
                                 String text, AspectRatio ratioHelp) {

        aspectRatioHelper = ratioHelp;

        // リプレイボタンは中央に配置
        // リプレイボタン, 詳細ボタンはRelativeLayoutに配置
        RelativeLayout bWrapLayout = new RelativeLayout(getContext());
        // These params are built here but applied to the wrapper only at the end, after the
        // buttons have been added to it.
        LayoutParams bWrapLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        bWrapLayoutParams.addRule(CENTER_VERTICAL);
        int rpMarginRight = (int) resources.getDimension(R.dimen.player_replay_button_margin_right);

        bWrapLayoutParams.setMargins(0, 0, rpMarginRight, 0);
        replayButton.setupButton(listener);
        replayButton.setDefaultUi();
        // An existing ID on the replay button is reused, and one is generated only for NO_ID; the
        // detail button aligns to this ID below.
        int vwId = replayButton.getId();
        if (vwId == NO_ID) {
            vwId = ViewUtils.generateId();
            replayButton.setId(vwId);
        }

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

            if (detailParam == null) {
                detailParam = LayoutParamsFactory.createWrapLayoutParams();
            }
            int detailTopMargin = (int) resources.getDimension(R.dimen.fullscreen_replay_detail_margin_top);
            detailParam.setMargins(0, detailTopMargin, 0, 0);
            // ボタンの下に付ける
            detailParam.addRule(RelativeLayout.BELOW, vwId);

            // ボタンの左端に合わせる
            detailParam.addRule(RelativeLayout.ALIGN_LEFT, vwId);

            detailButton.setLayoutParams(detailParam);
            // Must go into the same wrapper as the replay button so that the BELOW and ALIGN_LEFT
            // rules can find it.
            bWrapLayout.addView(detailButton);
        }

        bWrapLayout.setLayoutParams(bWrapLayoutParams);
        addView(bWrapLayout);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 画面の向きに応じたアスペクト比を取得する
        boolean isLandscape = (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE);

        // The fallback means a ratio is available even when measuring runs before
        // setupReplayLayer, or when null was passed in.
        if (aspectRatioHelper == null) {
            aspectRatioHelper = new AspectRatio();
        }
        double ratio = aspectRatioHelper.getRatio(isLandscape);

        int scaledWidth = 0;
        int scaledHeight = 0;
        int width;
        int height;

        if (isLandscape) {
            // 横向きの場合 : heightのサイズに ratio かけて width を再決定
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // For example, a height of 720 pixels with a ratio of 1.5 gives a width of 1080
            // pixels; the cast drops any fraction.
            scaledWidth = (int) (heightSize * ratio);
            width = MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.EXACTLY);
            height = heightMeasureSpec;
        } else {
            // 縦向きの場合 : widthのサイズに ratio かけて height を再決定
            width = widthMeasureSpec;
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 1080 pixels with a ratio of 0.5625 gives 607.5, which is
            // truncated to 607 and becomes an EXACTLY height spec.
            scaledHeight = (int) (widthSize * ratio);
            height = MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY);
        }

        setMeasuredDimension(width, height);
        // The superclass measures the children against the adjusted specs and sets the final size,
        // so the replaced side comes from the ratio and the other side keeps the incoming spec.
        super.onMeasure(width, height);
    }

    public void setUiJsonData(UiJsonData jsonData) {
        setDefaultUi();
    }

    // DefaultUi
    public void setDefaultUi() {
        // In portrait, the zero height does not size this layer, because onMeasure builds the
        // height spec from the width; CENTER_IN_PARENT centres the resulting band.
        LayoutParams replayLayerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        replayLayerParams.addRule(CENTER_IN_PARENT);
        setLayoutParams(replayLayerParams);
        int replayLayerColor = getResources().getColor(R.color.black_alpha70);
        setBackgroundColor(replayLayerColor);
    }
}
