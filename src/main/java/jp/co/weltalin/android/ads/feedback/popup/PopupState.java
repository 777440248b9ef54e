/*
 * Six popup states, with getAll returning them as a new array each call.
 */
package jp.co.weltalin.android.ads.feedback.popup;

/**
 * ポップアップ状態
 */
public enum PopupState {
    HIDDEN,
    OPINION,
    SETTING,
    CANCEL,
    ERROR,
    NONE;

    /**
     * 定義済みのすべての定数値を配列の形式で返します。
     * @return 定義済みのすべての定数値
     */
    public static final PopupState[] getAll() {
        // Hand-written list in declaration order, so a new constant must be added here as well or
        // callers of getAll will miss it.
        return new PopupState[] {
                PopupState.HIDDEN,
                PopupState.OPINION,
                PopupState.SETTING,
                PopupState.CANCEL,
                PopupState.ERROR,
                PopupState.NONE
        };
    }
}
