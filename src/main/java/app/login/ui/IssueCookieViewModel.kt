/*
 * Runs cookie issuing off the main thread and reports its progress through resultData as one-shot
 * events. Each issueCookieAsync call queues work that reports loading, calls
 * TokenCookieIssuer.issueCookieIfNeeded, and then reports success or the caught exception.
 */
package app.login.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import jp.co.weltalin.yconnect.common.Event
import jp.co.weltalin.yconnect.common.ResultState
import jp.co.weltalin.yconnect.common.StateHelper

internal class IssueCookieViewModel(application: Application) : AndroidViewModel(application) {

    private val _resultData: MutableLiveData<Event<ResultState<Unit>>> = MutableLiveData()
    val resultData: LiveData<Event<ResultState<Unit>>> = _resultData

    /**
     * A single-thread executor runs queued requests one at a time, in the order they were made.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    fun issueCookieAsync() {
        executor.execute { runIssueCookie(this) }
    }

    private fun runIssueCookie(
        viewModel: IssueCookieViewModel
    ) {
        StateHelper.postLoading(viewModel._resultData)
        try {
            TokenCookieIssuer.issueCookieIfNeeded(viewModel.getApplication())
            StateHelper.postSuccess(viewModel._resultData, Unit)
        } catch (e: Exception) {
            StateHelper.postError(viewModel._resultData, e)
        }
    }

    companion object
}
