/*
 * generateEICookie calls these synchronously: onGenerateStart first, then either onGenerateSuccess
 * or onGenerateFail.
 */
package jp.co.weltalin.android.customlog;

/**
 * Told how generating the EI cookie went.
 */
public interface CustomLogEICookieManagerListener {
    void onGenerateStart();

    void onGenerateSuccess();

    void onGenerateFail(CustomLogEICookieManagerErrorInfo errorInfo);
}
