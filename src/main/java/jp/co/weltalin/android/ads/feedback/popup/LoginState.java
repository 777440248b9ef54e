/*
 * Four login states, with getAll returning them as a new array.
 */
package jp.co.weltalin.android.ads.feedback.popup;

/**
 * ログイン状態
 */
public enum LoginState {
    LOGIN,
    NON_LOGIN,
    ERROR,
    NONE;

    /**
     * 定義済みのすべての定数値を配列の形式で返します。
     * @return 定義済みのすべての定数値
     */
    public static final LoginState[] getAll() {
        // Hand-written list in declaration order, so a new constant must be added here as well.
        return new LoginState[] {
                LoginState.LOGIN,
                LoginState.NON_LOGIN,
                LoginState.ERROR,
                LoginState.NONE
        };
    }
}
