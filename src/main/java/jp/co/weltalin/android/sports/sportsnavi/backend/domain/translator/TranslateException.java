/*
 * Checked exception that carries only a message; callers must catch it or declare it.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator;

/**
 * Thrown when a server response cannot be turned into the app's model.
 */
public class TranslateException extends Exception {

    public TranslateException(String message) {
        super(message);
    }
}
