/*
 * Lays out a title with an optional logo to its left, inside a RelativeLayout placed above an
 * anchor view. setupLogoAndTitle sizes the logo in dp and stretches the title to the logo's
 * height. When a logo URL is given, it downloads the image on a new thread and sets it on the main
 * thread. With no URL, the logo is hidden and the title gets no rule to the logo's right.
 * setDefaultUi then places the view above the anchor recorded during setup, with equal padding on
 * every side.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.UiJsonData;
import ui.LayoutParamsFactory;

import ads.log.DensityUtils;
import ads.log.ThreadUtils;

/**
 * タイトルロゴViewクラス
 */
public class VideoTitleLogoView extends RelativeLayout {
    private ImageView logoImage;
    private TextView titleText;
    /**
     * Read by setDefaultUi, so setupLogoAndTitle runs first to set it.
     */
    private int aboveAnchorId;

    /**
     * Generated once when the class loads and shared by every instance; the title's alignment
     * rules refer to it within this layout.
     */
    private static final int logoId = ViewUtils.generateId();

    public VideoTitleLogoView(Context context) {
        super(context);

        // The children are created empty; setupLogoAndTitle configures and adds them.
        logoImage = new ImageView(getContext());
        titleText = new TextView(getContext());
    }

    /**
     * タイトル、ロゴ画像セットアップ
     *
     * @param titleTextString タイトルテキスト
     * @param logoImageUrl    ロゴ画像URL
     * @param logoWidth       ロゴ画像横幅サイズ
     * @param logoHeight      ロゴ画像縦幅サイズ
     * @param aboveAnchorId   どこを参照してViewを構築するか
     */
    public void setupLogoAndTitle(String titleTextString, final String logoImageUrl,
                           int logoWidth, int logoHeight, int aboveAnchorId) {
        this.aboveAnchorId = aboveAnchorId;
        logoImage.setId(logoId);
        logoImage.setLayoutParams(LayoutParamsFactory.createWrapLayoutParams());
        logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoImage.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams logoImageParams = (RelativeLayout.LayoutParams) logoImage.getLayoutParams();
        // The logo size is given in dp and converted to pixels, replacing the wrap sizes from the
        // factory.
        logoImageParams.width = DensityUtils.dpToPixels(getContext(), logoWidth);
        logoImageParams.height = DensityUtils.dpToPixels(getContext(), logoHeight);
        logoImageParams.addRule(ALIGN_PARENT_LEFT);

        titleText.setText(titleTextString);
        titleText.setTextColor(getResources().getColor(R.color.fullscreen_text_color));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fullscreen_title_font_size));
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleText.setLineSpacing(getResources().getDimension(R.dimen.fullscreen_title_space_size), 0);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setLayoutParams(LayoutParamsFactory.createWrapLayoutParams());
        RelativeLayout.LayoutParams titleTextParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        // Aligning top and bottom to the logo gives the title the logo's height, and
        // CENTER_VERTICAL gravity centers the text within it.
        titleTextParams.addRule(ALIGN_TOP, logoId);
        titleTextParams.addRule(ALIGN_BOTTOM, logoId);

        // With no URL the logo is GONE and no download starts.
        if (TextUtils.isEmpty(logoImageUrl)) {
            logoImage.setVisibility(GONE);
        } else {
            ThreadUtils.runOnNewThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            InputStream in = null;
                            Bitmap thumbnail = null;
                            try {
                                in = new URL(logoImageUrl).openStream();
                                // Null on undecodable data or after an IOException; in either case
                                // no logo bitmap is set.
                                thumbnail = BitmapFactory.decodeStream(in);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            } finally {
                                try {
                                    if (in != null) in.close();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }

                            if (thumbnail == null) {
                                return;
                            }

                            final Bitmap result = thumbnail;
                            // The ImageView is updated on the main thread.
                            ThreadUtils.postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    logoImage.setImageBitmap(result);
                                }
                            });
                        }
                    });

            // The margin and the RIGHT_OF rule are applied immediately, before the download ends,
            // so the title sits right of the logo's area even if loading fails.
            logoImageParams.setMargins(
                    0, 0, (int) getResources().getDimension(R.dimen.ydn_fullscreen_title_margin), 0);
            titleTextParams.addRule(RIGHT_OF, logoId);
        }

        // The params are reassigned after all rules and margins are set, so the views pick up the
        // final values.
        logoImage.setLayoutParams(logoImageParams);
        addView(logoImage);

        titleText.setLayoutParams(titleTextParams);
        addView(titleText);
    }

    /**
     * デフォルトに戻す
     */
    public void setDefaultUi() {
        // 再設定項目
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed ABOVE the anchor recorded by setupLogoAndTitle; the view spans the full width and
        // wraps its height.
        lp.addRule(RelativeLayout.ABOVE, aboveAnchorId);
        setLayoutParams(lp);
        int padding = (int) getResources().getDimension(R.dimen.ydn_fullscreen_title_padding);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * UI設定を反映する（現在はデフォルトに戻すのみ）
     *
     * @param originData 上書きしたい要素リスト
     */
    public void setUiJsonData(UiJsonData originData) {
        // originData is not read; the layout only returns to its default.
        setDefaultUi();
    }
}
