/*
 * Sorts a throwable into a network error or a timeout by its type and, for timeouts, by its
 * message.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra

import com.squareup.moshi.JsonDataException
import java.io.EOFException
import java.io.InterruptedIOException

internal object ErrorClassifier {

    /**
     * throwableが想定しているネットワークエラーを表すか
     */
    fun isNetworkError(e: Throwable): Boolean {
        return e is JsonDataException || e is EOFException
    }

    /**
     * e がタイムアウトを表すか
     */
    fun isTimeout(e: Throwable): Boolean {
        // Subclasses such as SocketTimeoutException also match, but only when the message contains
        // lowercase "timeout". A null message gives false.
        return e is InterruptedIOException && e.message?.contains("timeout") == true
    }
}
