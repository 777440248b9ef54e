/*
 * Builder fills one CustomizeViewInfo through chained setters, and build hands that same object to
 * a new CustomizeViewConfig, which only exposes it. The object is not copied. Setter calls made on
 * the builder after build therefore also change what getCustomizeViewInfo returns, and every
 * config built from one builder shares that object.
 */
package app.login.ui;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import jp.co.weltalin.yconnect.sso.CustomizeViewInfo;

/**
 * CustomizeViewInfo を保持する設定
 */
public class CustomizeViewConfig {

    private CustomizeViewInfo customizeViewInfo;

    private CustomizeViewConfig(@NonNull Builder builder) {
        this.customizeViewInfo = builder.customizeViewInfo;
    }

    /**
     * @return CustomizeViewInfo
     */
    public CustomizeViewInfo getCustomizeViewInfo() {
        return customizeViewInfo;
    }

    /**
     * CustomizeViewConfigのインスタンスを生成する
     */
    public static class Builder {

        /**
         * Created empty for each builder and filled in place by each setter.
         */
        CustomizeViewInfo customizeViewInfo;
        Context           context;

        public Builder(@NonNull Context context) {
            this.customizeViewInfo = new CustomizeViewInfo();

            this.context = context.getApplicationContext();
        }

        public CustomizeViewConfig build() {
            return new CustomizeViewConfig(this);
        }

        /**
         * 値の個数(1 または 2)に応じて追加の設定を行う
         */
        public Builder setHeaderLogo(@NonNull String text,
                @IntRange(from = 1) int... values) {
            // @IntRange is only a lint check, so values of 0 or below reach CustomizeViewInfo
            // unchanged.
            customizeViewInfo.setLogo(text);

            // Example: ("x", 24) sets only the icon size to 24, and ("x", 24, 18) also sets the
            // title size to 18. With no values, or with three or more, only the logo text is set.
            switch (values.length) {
                case 1:
                    customizeViewInfo.setIconSize(values[0]);
                    break;
                case 2:
                    customizeViewInfo.setTitleSize(values[1]);
                    customizeViewInfo.setIconSize(values[0]);
                    break;
                default:
                    break;
            }
            return this;
        }

        public Builder setBackgroundImage(@NonNull String imageUrl) {
            // The URL is stored through setSubtitle of CustomizeViewInfo.
            customizeViewInfo.setSubtitle(imageUrl);
            return this;
        }


        public Builder setFooterLogo(@NonNull String text) {
            customizeViewInfo.setFooter(text);
            return this;
        }


        /**
         * 値の個数(1, 2 または 4)に応じて追加の設定を行う
         */
        public Builder setButtonBackground(@NonNull String text,
                @IntRange(from = 1) int... values) {
            customizeViewInfo.setBackground(text);

            // Example: (16) sets the button text size to 16, and (16, b) adds button color b. (16,
            // b, t, i) also adds title color t and icon color i. With zero or three values, only
            // the background text is set.
            switch (values.length) {
                case 1:
                    customizeViewInfo.setButtonTextSize(values[0]);
                    break;
                case 2:
                    customizeViewInfo.setButtonColor(values[1]);
                    customizeViewInfo.setButtonTextSize(values[0]);
                    break;
                case 4:
                    customizeViewInfo.setIconColor(values[3]);
                    customizeViewInfo.setTitleColor(values[2]);
                    customizeViewInfo.setButtonColor(values[1]);
                    customizeViewInfo.setButtonTextSize(values[0]);
                    break;
                default:
                    break;
            }
            return this;
        }

        public Builder setTextColor(@NonNull String text) {
            // The string is stored through setButtonText.
            customizeViewInfo.setButtonText(text);
            return this;
        }


        public Builder setTitle(@NonNull String title) {
            customizeViewInfo.setTitle(title);
            return this;
        }


    }
}
