package login;

import net.calnovan.AppLogger;
import jp.co.weltalin.yconnect.common.CollectionUtils;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.VisibleForTesting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.co.weltalin.yconnect.sdk.R;
import jp.co.weltalin.yconnect.sso.CustomizeViewInfo;

/**
 * Builder that constructs the content of the Login View.
 */
public class LoginViewBuilder {

    private static final String tag = "b";

    /**
     * Generates the content of the app's promotion tab.
     * @param context Current context
     * @param args Request arguments
     * @return HTML
     * @throws IOException I/O error
     */
    public static String buildLoginPage(Context context, Bundle args) throws IOException {
        // The result is the promotion template with every known placeholder replaced.
        return fillTemplate(context, args, readRawResource(context, R.raw.appsso_login_promotion));
    }

    /**
     * Generates the content of the screen for ID switching.
     * @param context Current context
     * @param args Request arguments
     * @return HTML
     * @throws IOException I/O error
     */
    public static String buildSwitchPage(Context context, Bundle args) throws IOException {
        return fillSwitchTemplate(context, args, readRawResource(context, R.raw.appsso_login_switch));
    }

    /**
     * Replaces the placeholders of the template with custom or default values.
     * @param context Current context
     * @param args Request arguments
     * @param content HTML string
     * @return HTML to be displayed
     */
    @NonNull
    @VisibleForTesting
    static String fillTemplate(@NonNull Context context, @NonNull Bundle args, @NonNull String content) {
        // Null when the key is absent; every field then falls back to the defaults below.
        CustomizeViewInfo info = (CustomizeViewInfo) args.getSerializable("customViewInfo");

        // Without custom view info, default values are used.
        if (info == null) {
            info = new CustomizeViewInfo();
            AppLogger.info(tag,"Uncustomized view.");
        }

        // Null, empty or whitespace-only strings and zero integers count as unset and take the
        // default. For example, a logo width of 0 becomes 136px.
        String appLogoPath = defaultIfBlank(info.getLogo(), CollectionUtils.getDrawablePath(context, R.drawable.appsso_logo));
        String appTitle = defaultIfBlank(info.getTitle(),"");
        String imgPath = defaultIfBlank(info.getBackground(), CollectionUtils.getDrawablePath(context, R.drawable.appsso_login_illust));
        String promoWords = defaultIfBlank(info.getMessage(),"Yahoo! JAPAN IDでログインできます");
        int appLogoWidth = firstNonZero(info.getIconSize(), 136);
        int appLogoHeight = firstNonZero(info.getTitleSize(), 34);
        int imgWidth = firstNonZero(info.getButtonTextSize(), 200);
        int imgHeight = firstNonZero(info.getButtonColor(), 115);
        int imgPaddingUD = firstNonZero(info.getTitleColor(), 12);
        int imgPaddingLR = firstNonZero(info.getIconColor(), 20);
        String btnCharColor = defaultIfBlank(info.getButtonText(), "#fff");
        String btnBgColor = defaultIfBlank(info.getSubtitle(), "#21aa99");
        String imgBgColor = defaultIfBlank(info.getFooter(), "#21aa99");

        // Each value is passed to replaceAll as replacement text, where $ and \ have special
        // meaning. Longer placeholders must be replaced before their prefixes: %imgWidthLandscape
        // goes before %imgWidth, or %imgWidth would consume its start. Landscape sizes are 60% of
        // the normal size, rounded. For example, 200 becomes 120px and 115 becomes 69px.
        return content
                .replaceAll("%appsso_y129", CollectionUtils.getDrawablePath(context, R.drawable.appsso_y129))
                .replaceAll("%appLogoPath", appLogoPath)
                .replaceAll("%appLogoWidth", appLogoWidth + "px")
                .replaceAll("%appLogoHeight", appLogoHeight+ "px")
                .replaceAll("%appTitle", appTitle)
                .replaceAll("%imgPath", imgPath)
                .replaceAll("%imgWidthLandscape", Math.round(imgWidth * 0.6) + "px")
                .replaceAll("%imgWidth", imgWidth + "px")
                .replaceAll("%imgHeightLandscape", Math.round(imgHeight * 0.6) + "px")
                .replaceAll("%imgHeight", imgHeight + "px")
                .replaceAll("%imgPaddingUD", imgPaddingUD + "px")
                .replaceAll("%imgPaddingLR", imgPaddingLR + "px")
                .replaceAll("%imgBgColor", imgBgColor)
                .replaceAll("%promoWords", promoWords)
                .replaceAll("%btnCharColor", btnCharColor)
                .replaceAll("%btnBgColor", btnBgColor);
    }

    /**
     * Process unique strings for ID switching.
     * @param context Current context
     * @param args Request arguments
     * @param content HTML
     * @return Switching Page HTML
     */
    @NonNull
    @VisibleForTesting
    static String fillSwitchTemplate(@NonNull Context context, @NonNull Bundle args, @NonNull String content) {
        // Shared placeholders are filled first; this method then fills only the switch-specific
        // ones.
        String base = fillTemplate(context, args, content);

        // Both alias_src and alias_dst are required. If either is missing, fontSizeFor throws a
        // NullPointerException.
        String src = args.getString("alias_src");
        String dst = args.getString("alias_dst");
        String srcFontSize = fontSizeFor(src);
        String dstFontSize = fontSizeFor(dst);

        return base
                .replaceAll("%switchWords", "このアプリで利用するIDを選択してください。")
                .replaceAll("%alias_src", src)
                .replaceAll("%alias_dst", dst)
                .replaceAll("%aliasSrcFontSize", srcFontSize)
                .replaceAll("%aliasDstFontSize", dstFontSize);
    }

    @VisibleForTesting
    static String fontSizeFor(@NonNull String word) {
        // A length of 1 to 20 gives 16px and 21 to 26 gives 13px. Empty or longer than 26 gives
        // 11px, so a 24-character alias gets 13px.
        int length = word.length();
        if (1 <= length && length <= 20) return "16px";
        if (21 <= length && length <= 26) return "13px";
        return "11px";
    }

    /**
     * Return the first non-zero integer from either of two integers.
     * @param i1 int
     * @param i2 int
     * @return non-zero integer
     */
    @VisibleForTesting
    static int firstNonZero(int i1, int i2) {
        // Zero is the only value treated as unset; negative values pass through.
        return i1 != 0 ? i1 : i2;
    }

    /**
     * If the String is blank, the default string is returned.
     * @param base base
     * @param def default
     * @return not-blank string
     */
    @NonNull
    @VisibleForTesting
    static String defaultIfBlank(@Nullable String base, @NonNull String def) {
        // trim() strips leading and trailing characters up to U+0020, so a string of only spaces
        // or tabs takes the default.
        return base == null || base.trim().length() == 0 ? def : base;
    }

    /**
     * Reads from raw resources.
     * @param context Current context
     * @param id Resource ID
     * @return Read string
     * @throws IOException I/O error
     */
    @VisibleForTesting
    static String readRawResource(@NonNull Context context, @RawRes int id) throws IOException {

        // Lines are rejoined with "\n", so CRLF endings become LF and a final newline is always
        // added. The reader uses the platform default charset.
        InputStream inputStream = context.getResources().openRawResource(id);

        StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        for (String tmp; (tmp = bufferedReader.readLine()) != null;) {
            builder.append(tmp).append("\n");
        }
        String source = builder.toString();

        inputStream.close();
        bufferedReader.close();

        return source;
    }
}
