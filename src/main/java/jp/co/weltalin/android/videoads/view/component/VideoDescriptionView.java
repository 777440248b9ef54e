/*
 * Builds a horizontal row for the fullscreen ad screen: a text column holding a description with a
 * principal line stacked below it, followed by a detail button. setupViews assembles the children
 * and posts a pass that runs after layout and reveals the texts. setDefaultUi then places the row
 * below the anchor view recorded by setupViews or showDetailButton, and the compact flag picks its
 * top margin. showDetailButton is an alternative setup that adds only the button to the row.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.UiJsonData;
import ui.LayoutParamsFactory;

/**
 * 全画面時に表示される動画説明Viewクラス
 */
@SuppressWarnings("ViewConstructor")
public class VideoDescriptionView extends LinearLayout {

    private Context context;

    private final TextView descriptionView;

    private final TextView principalView;

    private final VideoAdDetailButtonPortraitView detailButton;

    /**
     * A RelativeLayout, so that the principal can be placed BELOW the description's generated id.
     */
    private RelativeLayout textContainer;

    /**
     * Id of the view this row is laid out below; set by setupViews or showDetailButton and read by
     * setDefaultUi.
     */
    private int anchorId;

    /**
     * Selects the smaller margin dimensions in styleDescription and setDefaultUi. setupViews sets
     * it before styleDescription reads it.
     */
    private boolean compact = false;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public VideoDescriptionView(Context context) {
        super(context);

        this.context = context;
        descriptionView = new TextView(context);
        principalView = new TextView(context);
        detailButton = new VideoAdDetailButtonPortraitView(context);
        textContainer = new RelativeLayout(context);
    }

    /**
     * サブタイトルテキスト設定
     *
     * @param description サブタイトルテキスト
     */
    private void styleDescription(String description) {
        descriptionView.setTextColor(getResources().getColor(R.color.fullscreen_text_color));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ydn_fullscreen_description_font_size));
        // Three lines are allowed at first; the posted pass in setupViews can lower this to two.
        descriptionView.setMaxLines(3);
        descriptionView.setLineSpacing(getResources().getDimension(R.dimen.ydn_fullscreen_description_space_size), 0);
        descriptionView.setGravity(Gravity.CENTER_VERTICAL);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);

        ViewGroup.MarginLayoutParams descriptionViewParams = LayoutParamsFactory.createWrapLayoutParams();
        int descriptionViewMarginBottomId= compact ?
                R.dimen.ydn_fullscreen_description_inner_min_margin_bottom :
                R.dimen.ydn_fullscreen_description_inner_margin_bottom;
        descriptionViewParams.setMargins(
                0, 0, 0,
                (int) getResources().getDimension(descriptionViewMarginBottomId));
        descriptionView.setLayoutParams(descriptionViewParams);
        if (!TextUtils.isEmpty(description)) {
            // Only the first 38 characters are shown at first; for example, a 50-character text
            // shows characters 0 to 37. In portrait, the posted pass in setupViews replaces this
            // with the full text.
            String limitedText = description.length() > 38 ? description.substring(0, 38) : description;
            descriptionView.setText(limitedText);
            // Stays invisible until the posted pass. An empty description leaves the view's text
            // and visibility unchanged.
            descriptionView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 主題テキスト設定
     *
     * @param principal 主題テキスト
     */
    private void stylePrincipal(String principal) {
        principalView.setText(principal);
        principalView.setTextColor(getResources().getColor(R.color.ydn_fullscreen_principal_text_color));
        principalView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.ydn_fullscreen_principal_font_size));
        principalView.setMaxLines(2);
        principalView.setLineSpacing(getResources().getDimension(R.dimen.ydn_fullscreen_principal_space_size), 0);
        principalView.setGravity(Gravity.CENTER_VERTICAL);
        // setupViews later casts these params to RelativeLayout.LayoutParams to add the BELOW
        // rule, so the factory's result must be of that type.
        ViewGroup.MarginLayoutParams itemParams = LayoutParamsFactory.createWrapLayoutParams();
        principalView.setLayoutParams(itemParams);
    }

    /**
     * 詳細ボタン１つ表示
     *
     * @param btnMessage       ボタンメッセージ
     * @param detailClickEvent ボタンクリック時処理
     * @param anchorId         このViewを下に配置する基準のViewのID
     */
    public void showDetailButton(String btnMessage, View.OnClickListener detailClickEvent, int anchorId) {
        // Stored for setDefaultUi, which positions the row using it.
        this.anchorId = anchorId;
        detailButton.setupButton(detailClickEvent, btnMessage);
        detailButton.setDefaultUi();
        // With no text column, END gravity pushes the lone button to the trailing edge.
        setGravity(Gravity.END);
        addView(detailButton);
    }

    /**
     * 詳細ボタンと動画説明を含むViewのセットアップ
     *
     * @param description      動画説明
     * @param principal        主題テキスト
     * @param btnMessage       ボタンメッセージ
     * @param detailClickEvent ボタンクリック時処理
     * @param anchorId         このViewを下に配置する基準のViewのID
     * @param compact          余白を小さくするかどうか
     */
    public void setupViews(final String description, String principal, String btnMessage, View.OnClickListener detailClickEvent, int anchorId, boolean compact) {
        // Both fields are stored first, because styleDescription reads compact and setDefaultUi
        // reads anchorId.
        this.anchorId = anchorId;
        this.compact = compact;
        // 主題テキストを動画説明の下に配置するためのID
        final int descriptionId = ViewUtils.generateId();
        descriptionView.setId(descriptionId);

        styleDescription(description);

        textContainer.addView(descriptionView);
        // Hidden like the description, so neither text is seen before the posted pass runs.
        principalView.setVisibility(INVISIBLE);
        stylePrincipal(principal);

        RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) principalView.getLayoutParams();
        itemParams.addRule(RelativeLayout.BELOW, descriptionId);
        principalView.setLayoutParams(itemParams);
        textContainer.addView(principalView);

        LinearLayout.LayoutParams relativeLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f);
        // The right margin separates the text column from the detail button that follows it.
        relativeLayoutParams.setMargins(
                0, 0, (int) getResources().getDimension(R.dimen.ydn_fullscreen_description_left_area_margin_right), 0);
        textContainer.setLayoutParams(relativeLayoutParams);
        addView(textContainer);

        detailButton.setupButton(detailClickEvent, btnMessage);
        detailButton.setDefaultUi();
        addView(detailButton);

        // Posting defers this until after layout, when getLineCount reflects the truncated text.
        descriptionView.post(new Runnable() {
            @Override
            public void run() {
                if (context == null) return;

                // In landscape the pass stops here, so both texts stay invisible and only the
                // truncated description is set.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    return;

                // If the truncated text fits in two lines or fewer, the full text is capped at two
                // lines; otherwise the three-line cap from styleDescription remains.
                if (descriptionView.getLineCount() <= 2) {
                    descriptionView.setMaxLines(2);
                }
                // The full description replaces the truncated one, and the line cap with END
                // ellipsizing trims whatever overflows.
                descriptionView.setText(description);
                descriptionView.setVisibility(VISIBLE);
                principalView.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * デフォルトデザイン
     */
    public void setDefaultUi() {
        // 再設定項目
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the whole row below the anchor recorded by setupViews or showDetailButton, so one
        // of them runs before this.
        lp.addRule(RelativeLayout.BELOW, anchorId);
        // The top margin follows the compact flag; the bottom margin is zero.
        lp.setMargins(
                (int) getResources().getDimension(R.dimen.ydn_fullscreen_description_margin_left),
                (int) getResources().getDimension(compact ?
                        R.dimen.ydn_fullscreen_description_min_margin_top :
                        R.dimen.ydn_fullscreen_description_margin_top),
                (int) getResources().getDimension(R.dimen.ydn_fullscreen_description_margin_right),
                0);
        setLayoutParams(lp);
        // Baseline alignment is off, so the button is not shifted to line up with the text
        // column's baseline.
        setBaselineAligned(false);
        setOrientation(HORIZONTAL);
    }

    /**
     * UI設定を反映する（現在はデフォルトデザインに戻すのみ）
     *
     * @param originData 上書きしたい要素リスト
     */
    public void setUiJsonData(UiJsonData originData) {
        // originData is not read; the row is only reset to its default layout.
        setDefaultUi();
    }
}
