package app.privacypolicy

import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Request

/**
 * Reads a per-call timeout in milliseconds from a local header and applies it to the whole call. A
 * non-numeric value throws NumberFormatException.
 */
class TimeoutCallFactory(private val delegate: Call.Factory) : Call.Factory {
    override fun newCall(request: Request): Call {
        // read timeout from header
        val timeout = request.header("X-Z-PrivacyPolicyAgreement-CallTimeout")?.toLong()

        // the timeout header is only used locally, so it is removed before sending
        val req = request.newBuilder()
            .removeHeader("X-Z-PrivacyPolicyAgreement-CallTimeout")
            .build()

        val call = delegate.newCall(req)
        // Without the header, the delegate's own call timeout is kept.
        if (timeout != null) call.timeout().timeout(timeout, TimeUnit.MILLISECONDS)
        return call
    }
}
