/*
 * Always returns false, and the handler argument is never read.
 */
package app.login.ui;

import android.webkit.SslErrorHandler;

public class SslErrorPolicy {

    /**
     * SSLエラー時は接続を継続しない。
     */
    public static boolean shouldProceed(SslErrorHandler sslErrorHandler) {
        return false;
    }
}
