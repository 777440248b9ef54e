package app.login.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import state.Event
import state.Resource
import state.ResourceHelper

internal class IssueCookieViewModel(application: Application) : AndroidViewModel(application) {

    private val _resultData: MutableLiveData<Event<Resource<Unit>>> = MutableLiveData()
    val resultData: LiveData<Event<Resource<Unit>>> = _resultData

    private val executor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Runs on one background thread. Loading is posted first, then success or error.
     */
    fun issueCookieAsync() {
        executor.execute { runIssueCookie(this) }
    }

    private fun runIssueCookie(
        viewModel: IssueCookieViewModel
    ) {
        ResourceHelper.postLoading(viewModel._resultData)
        try {
            TokenCookieIssuer.issueCookieIfNeeded(viewModel.getApplication())
            ResourceHelper.postSuccess(viewModel._resultData, Unit)
        } catch (e: Exception) {
            // Errors cover IssueCookieException, IdTokenException and anything else thrown.
            ResourceHelper.postError(viewModel._resultData, e)
        }
    }

    companion object
}
