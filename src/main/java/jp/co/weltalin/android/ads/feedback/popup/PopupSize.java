/*
 * Three popup sizes, with getAll returning them as a new array.
 */
package jp.co.weltalin.android.ads.feedback.popup;

/**
 * ポップアップサイズ
 */
public enum PopupSize {
    COMPACT,
    MEDIUM,
    EXPANDED;

    /**
     * 定義済みのすべての定数値を配列の形式で返します。
     * @return 定義済みのすべての定数値
     */
    public static final PopupSize[] getAll() {
        // Hand-written list in declaration order, so a new constant must be added here as well.
        return new PopupSize[] {
                PopupSize.COMPACT,
                PopupSize.MEDIUM,
                PopupSize.EXPANDED
        };
    }
}
