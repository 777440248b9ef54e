/*
 * Builds a clickable row for the replay screen, made of an icon and a single-line caption.
 * setDetailData does all the work. It picks the icon from the caption text, sizes the icon and
 * centres it vertically, and gives it a generated ID. It then places the caption to the icon's
 * right by that ID. Neither child is clickable, so taps land on this layout, which runs the given
 * listener. Through setAddStatesFromChildren, this layout also takes its drawable states from the
 * two children.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.LayoutParamsFactory;
import ui.UiJsonData;

/**
 * リプレイ画面にある「動画の詳細を見る」「ダウンロードする」等のボタンのViewクラスです.
 */
public class VideoAdReplayDetailButtonView extends RelativeLayout {
    private Resources resources;
    /**
     * Created during field initialisation, which runs after the super constructor has stored the
     * context, so getContext() already returns it here.
     */
    private ImageView buttonImage = new ImageView(getContext());
    private TextView detailText = new TextView(getContext());
    private int imageViewId;

    /**
     * コンストラクタ.
     * 
     * @param context Context
     */
    public VideoAdReplayDetailButtonView(Context context) {
        super(context);
        resources = getResources();
    }

    /**
     * ボタンの画像等のセットアップを行います.
     * 
     * @param clickListener 設定に応じたクリックリスナー
     * @param text 設定に応じたテキスト
     */
    public void setDetailData(OnClickListener clickListener, String text) {
        RelativeLayout.LayoutParams layoutParams = LayoutParamsFactory.createWrapLayoutParams();

        buttonImage.setLayoutParams(layoutParams);

        // The install icon is used only when the text exactly equals one of the two string
        // resources; any other text, including null, gets the detail icon.
        if (resources.getText(R.string.player_show_install).toString().equals(text)
                || resources.getText(R.string.player_show_download).toString().equals(text)) {
            buttonImage.setImageResource(R.drawable.install_button);
        } else {
            buttonImage.setImageResource(R.drawable.detail_button);
        }
        buttonImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        buttonImage.setAdjustViewBounds(true);
        int buttonSize = (int) resources.getDimension(R.dimen.fullscreen_replay_detail_button_size);
        // A square of fullscreen_replay_detail_button_size pixels, centred vertically so the icon
        // lines up with the caption.
        RelativeLayout.LayoutParams buttonImageParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        buttonImageParams.addRule(CENTER_VERTICAL);
        buttonImage.setLayoutParams(buttonImageParams);
        // ImageViewに固有のIDを付けてTextViewから指定できるようにする
        imageViewId = ViewUtils.generateId();
        buttonImage.setId(imageViewId);
        buttonImage.setClickable(false);
        addView(buttonImage);

        LayoutParams detailTextParams = LayoutParamsFactory.createWrapLayoutParams();
        // RIGHT_OF refers to the icon's ID, so the ID must be assigned before this rule is built,
        // and both views must stay children of this same layout for the rule to resolve.
        detailTextParams.addRule(RelativeLayout.RIGHT_OF, imageViewId);
        detailTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int marginLeft = (int) resources.getDimension(R.dimen.fullscreen_replay_detail_text_margin_left);
        detailTextParams.setMargins(marginLeft, 0, 0, 0);
        detailText.setLayoutParams(detailTextParams);

        // Captions stop at this width; single-line mode and END ellipsize below cut longer text
        // with a trailing ellipsis.
        int maxWidth = (int) resources.getDimension(R.dimen.fullscreen_replay_layer_text_max_width);

        detailText.setMaxWidth(maxWidth);
        detailText.setText(text);
        detailText.setTextColor(resources.getColorStateList(R.color.replay_text_color));
        detailText.setTextSize(resources.getInteger(R.integer.fullscreen_detail_text_size));
        detailText.setSingleLine();
        detailText.setEllipsize(TextUtils.TruncateAt.END);
        detailText.setClickable(false);

        // setFallbackLineSpacing exists only from API 28, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            detailText.setFallbackLineSpacing(false);
        }
        addView(detailText);
        // Lets this layout take on the pressed and other drawable states of its children, which do
        // not take clicks themselves.
        setAddStatesFromChildren(true);
        setOnClickListener(clickListener);
    }

    public void setUiJsonData(UiJsonData jsonData) {
        setDefaultUi();
    }

    public void setDefaultUi() {
        return;
    }
}
