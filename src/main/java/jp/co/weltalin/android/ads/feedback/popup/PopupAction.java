/*
 * Five popup actions, with getAll returning them as a new array.
 */
package jp.co.weltalin.android.ads.feedback.popup;

/**
 * ポップアップアクション
 */
public enum PopupAction {
    ANSWER,
    SETTING,
    CANCEL,
    ERROR,
    NONE;

    /**
     * 定義済みのすべての定数値を配列の形式で返します。
     * @return 定義済みのすべての定数値
     */
    public static final PopupAction[] getAll() {
        // Hand-written list in declaration order, so a new constant must be added here as well.
        return new PopupAction[] {
            PopupAction.ANSWER,
            PopupAction.SETTING,
            PopupAction.CANCEL,
            PopupAction.ERROR,
            PopupAction.NONE
        };
    }
}
