/*
 * Runs a feedback popup flow for an ad. It looks up a registered SelectionListener, fetches a
 * status, then walks the user through a block dialog and an enquete dialog before reporting the
 * outcome. Three state fields, loginState, blockState and enqueteState, drive all of it: each
 * dialog callback and each FeedbackApiClient callback updates one of them and then calls showPopup
 * or finish. showPopup dismisses the tracked dialogs and, from the current combination, shows the
 * next dialog or finishes. Requests run on plain threads, and their results are handed back to the
 * main thread once the activity is resumed. The states survive recreation through the
 * saved-instance bundle, and onDestroy turns the final combination into onSelected and
 * onCommentSent calls when the activity is finishing.
 */
package jp.co.weltalin.android.ads.feedback.popup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowMetricsCalculator
import app.listener.AnswerRequest
import app.listener.FeedbackApiClient
import app.listener.FeedbackStatusResponseData
import app.listener.OnAdEventListener
import app.listener.OnAdLoadListener
import app.listener.OnAdStateListener
import app.feedback.popup.ErrorDialogCallback
import app.feedback.popup.PopupEventListener
import app.feedback.popup.PopupRegistry
import app.feedback.popup.ProgressDialogFragment
import app.feedback.popup.ProgressListener
import app.feedback.popup.SelectionListener
import jp.co.weltalin.android.ads.data.FeedbackData
import kotlinx.coroutines.launch

class YJFeedbackPopupActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra keys read in onCreate; the two boolean flags default to false when the
         * caller leaves them out.
         */
        const val EXTRA_FEEDBACK_DATA: String = "FEEDBACK_DATA"
        const val EXTRA_IS_LOGIN: String = "IS_LOGIN"
        const val EXTRA_IS_DARK_THEME: String = "IS_DARK_THEME"
        /**
         * Keys for the three state fields in the saved-instance bundle, so a recreated activity
         * resumes the same step instead of starting over with a new status fetch.
         */
        internal const val EXTRA_LOGIN_STATE: String = "POPUP_LOGIN_STATE"
        internal const val EXTRA_BLOCK_STATE: String = "POPUP_BLOCK_STATE"
        internal const val EXTRA_ENQUETE_STATE: String = "POPUP_ENQUETE_STATE"

        /**
         * Messages passed to onSelected in onDestroy: AD_BLOCK only when the block was submitted
         * under LoginState.LOGIN, USER_SELECT for the other outcomes that went past the first
         * choice or failed, and null when the user backed out or nothing happened.
         */
        private const val USER_SELECT = "広告を一時的に非表示にしました"
        private const val AD_BLOCK = "広告を非表示にしました"
    }

    private lateinit var feedbackData: FeedbackData
    private var listener: SelectionListener? = null
    private var isLogin: Boolean = false
    private var isDarkTheme: Boolean = false
    /**
     * Starts true and is replaced by the window-metrics check in onCreate before any dialog is
     * built.
     */
    private var isCompact: Boolean = true

    private lateinit var feedbackApiClient: FeedbackApiClient

    /**
     * The last instance of each dialog shown, kept only so dismissDialogs can close it before the
     * next step.
     */
    private var loadingDialog: ProgressDialogFragment? = null
    private var blockDialog: BlockDialogFragment? = null
    private var enqueteDialog: EnqueteDialogFragment? = null
    private var errorDialog: FeedbackErrorDialogFragment? = null

    /**
     * These three values hold the whole progress of the flow; NONE in all three means the status
     * has not been fetched, so showPopup starts with the loading dialog.
     */
    private var loginState: LoginState = LoginState.NONE
    private var blockState = PopupState.NONE
    private var enqueteState = PopupAction.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or wrongly typed extra yields null, which hashes to 0 and then fails the null
        // check below, so the activity closes without notifying any listener.
        val feedbackData = intent.getSerializableExtra(EXTRA_FEEDBACK_DATA) as? FeedbackData
        val hash = feedbackData?.hashCode() ?: 0
        val popupHashCode = hash.toString()
        // The listener is registered under the hash code of the feedback data
        val popupListener = PopupRegistry.getPopup(popupHashCode)

        if (feedbackData == null || popupListener == null) {
            finish()
            return
        }

        this.feedbackData = feedbackData
        listener = popupListener
        isLogin = intent.getBooleanExtra(EXTRA_IS_LOGIN, false)
        isDarkTheme = intent.getBooleanExtra(EXTRA_IS_DARK_THEME, false)
        // Measured once per creation; every dialog built later reuses this value.
        isCompact = isCompactScreen()

        feedbackApiClient = FeedbackApiClient(this, feedbackData)

        // Restored after the client is created because showPopup, called next, may start a request
        // straight away, for example fetchStatus when loginState is still NONE.
        if (savedInstanceState != null) {
            loginState = savedInstanceState.getSerializable(EXTRA_LOGIN_STATE) as? LoginState
                ?: LoginState.NONE
            blockState =
                savedInstanceState.getSerializable(EXTRA_BLOCK_STATE) as? PopupState
                    ?: PopupState.NONE
            enqueteState =
                savedInstanceState.getSerializable(EXTRA_ENQUETE_STATE) as? PopupAction
                    ?: PopupAction.NONE
        }

        // On a first launch all three states are NONE, so this shows the loading dialog and starts
        // the status fetch; after restoration it shows the dialog matching the restored states.
        showPopup()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only a real finish reports a result, so the listener hears from each finished popup once
        // and not from a destroy that ends with recreation.
        if (isFinishing) {
            val listener = listener
            if (listener != null) {
                // Trace: LOGIN with HIDDEN and enquete SETTING sends AD_BLOCK and then the
                // optoutUrl; LOGIN with OPINION and enquete CANCEL sends null; LOGIN with OPINION
                // and enquete ANSWER falls to the else branch and sends USER_SELECT.
                when (loginState) {
                    LoginState.LOGIN -> when (blockState) {
                        PopupState.HIDDEN -> {
                            if (enqueteState == PopupAction.SETTING) {
                                listener.onSelected(AD_BLOCK)
                                listener.onCommentSent(feedbackData.optoutUrl)
                            } else {
                                listener.onSelected(AD_BLOCK)
                            }
                        }
                        PopupState.OPINION -> when (enqueteState) {
                            PopupAction.SETTING -> {
                                listener.onSelected(USER_SELECT)
                                listener.onCommentSent(feedbackData.optoutUrl)
                            }
                            PopupAction.CANCEL, PopupAction.NONE -> {
                                listener.onSelected(null)
                            }
                            else -> {
                                listener.onSelected(USER_SELECT)
                            }
                        }
                        PopupState.SETTING -> {
                            listener.onSelected(USER_SELECT)
                            listener.onCommentSent(feedbackData.optoutUrl)
                        }
                        PopupState.CANCEL, PopupState.NONE -> {
                            listener.onSelected(null)
                        }
                        PopupState.ERROR -> {
                            listener.onSelected(USER_SELECT)
                        }
                    }
                    // Under NON_LOGIN any blockState other than NONE is reported as USER_SELECT
                    // without looking at the enquete.
                    LoginState.NON_LOGIN -> if (blockState == PopupState.NONE) {
                        when (enqueteState) {
                            PopupAction.SETTING -> {
                                listener.onSelected(USER_SELECT)
                                listener.onCommentSent(feedbackData.optoutUrl)
                            }
                            PopupAction.CANCEL, PopupAction.NONE -> {
                                listener.onSelected(null)
                            }
                            else -> {
                                listener.onSelected(USER_SELECT)
                            }
                        }
                    } else {
                        listener.onSelected(USER_SELECT)
                    }
                    // A failed status fetch still reports USER_SELECT, while LoginState.NONE,
                    // meaning the popup closed before the status arrived, reports null.
                    LoginState.ERROR -> {
                        listener.onSelected(USER_SELECT)
                    }
                    LoginState.NONE -> {
                        listener.onSelected(null)
                    }
                }
            }
        }
    }

    /**
     * Leaving the foreground ends the popup; finish leads to onDestroy with isFinishing true,
     * where the result is reported.
     */
    override fun onPause() {
        super.onPause()

        finish()
    }

    /**
     * The enums are written as Serializable and read back in onCreate with safe casts that fall
     * back to NONE.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable(EXTRA_LOGIN_STATE, loginState)
        outState.putSerializable(EXTRA_BLOCK_STATE, blockState)
        outState.putSerializable(EXTRA_ENQUETE_STATE, enqueteState)
    }

    /**
     * Block dialog outcomes: under LOGIN, onShown and onHidden end the flow through showPopup,
     * onCancel moves on to the enquete dialog, and onSubmit waits for the server before the next
     * step.
     */
    private val blockDialogListener = object : PopupEventListener {

        override fun onShown() {
            blockState = PopupState.SETTING

            showPopup()
        }

        override fun onHidden() {
            blockState = PopupState.CANCEL

            showPopup()
        }

        // showPopup is not called here, so the block dialog stays up until submitListener reports
        // back; the request runs on a new thread rather than the main thread.
        override fun onSubmit() {
            blockState = PopupState.HIDDEN

            Thread {
                feedbackApiClient.submitFeedback(submitListener)
            }.start()
        }

        override fun onCancel() {
            blockState = PopupState.OPINION

            showPopup()
        }
    }

    /**
     * Enquete outcomes: onStart and onEnd end the flow through showPopup, while onProgress sends
     * the chosen answer and waits for answerListener.
     */
    private val enqueteDialogListener = object : ProgressListener {

        override fun onStart() {
            enqueteState = PopupAction.SETTING

            showPopup()
        }

        override fun onEnd() {
            enqueteState = PopupAction.CANCEL

            showPopup()
        }

        // The index goes into AnswerRequest unchanged; the enquete dialog stays visible until
        // answerListener picks between the error dialog and finishing.
        override fun onProgress(index: Int) {
            enqueteState = PopupAction.ANSWER

            Thread {
                feedbackApiClient.submitEnquete(AnswerRequest(index), answerListener)
            }.start()
        }
    }

    private val errorDialogListener = object : ErrorDialogCallback {

        // Closing the error dialog ends the activity, whichever step failed.
        override fun onClose() {
            finish()
        }
    }

    /**
     * Callbacks for the block submission. They may arrive on the thread started in onSubmit, so
     * each one moves to lifecycleScope, waits for the RESUMED state and then redraws on the main
     * thread.
     */
    private val submitListener = object : OnAdEventListener {

        // onStart and onItemChanged both mark the submission as failed; showPopup then shows the
        // error dialog with its submitted flag false, since blockState is no longer HIDDEN.
        override fun onStart() {
            blockState = PopupState.ERROR

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showPopup()
                    }
                }
            }
        }

        override fun onItemChanged(itemId: Int?) {
            blockState = PopupState.ERROR

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showPopup()
                    }
                }
            }
        }

        // Success leaves blockState at HIDDEN, so under LOGIN showPopup moves on to the enquete
        // dialog while enqueteState is still NONE.
        override fun onItemFinished(itemId: Int?) {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showPopup()
                    }
                }
            }
        }
    }

    /**
     * Callbacks for the enquete answer: the failure paths set enqueteState to ERROR and show the
     * error dialog, while success finishes directly.
     */
    private val answerListener = object : OnAdStateListener {

        override fun onStart() {
            enqueteState = PopupAction.ERROR

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showPopup()
                    }
                }
            }
        }

        override fun onItemChanged(itemId: Int?) {
            enqueteState = PopupAction.ERROR

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showPopup()
                    }
                }
            }
        }

        // enqueteState stays ANSWER, so onDestroy reports AD_BLOCK when the block was submitted
        // under LOGIN and USER_SELECT otherwise.
        override fun onItemFinished(itemId: Int?) {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Callbacks for the status fetch started by showLoadingDialog; each one sets loginState, and
     * the following showPopup replaces the loading dialog.
     */
    private val loginApiListener = object : OnAdLoadListener {

        override fun onStart() {
            loginState = LoginState.ERROR

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showPopup()
                    }
                }
            }
        }

        override fun onItemChanged(itemId: Int?) {
            loginState = LoginState.ERROR

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showPopup()
                    }
                }
            }
        }

        // blockFlag wins over enqueteFlag. Both true gives LOGIN, blockFlag false with enqueteFlag
        // true gives NON_LOGIN, and both false gives ERROR; the flags are compared with true, so a
        // null flag counts as false.
        override fun onItemLoaded(itemId: Int?, data: FeedbackStatusResponseData?) {
            loginState = if (data == null) {
                LoginState.ERROR
            } else if (data.blockFlag == true) {
                LoginState.LOGIN
            } else if (data.enqueteFlag == true) {
                LoginState.NON_LOGIN
            } else {
                LoginState.ERROR
            }

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    runOnUiThread {
                        showPopup()
                    }
                }
            }
        }
    }

    /**
     * Reached only while loginState is NONE; the result arrives through loginApiListener, whose
     * redraw dismisses this dialog.
     */
    private fun showLoadingDialog() {
        val loadingDialog = ProgressDialogFragment()
        this.loadingDialog = loadingDialog
        loadingDialog.show(supportFragmentManager, "POPUP_LOADING_DIALOG")

        Thread {
            feedbackApiClient.fetchStatus(loginApiListener)
        }.start()
    }

    /**
     * The second argument tells the dialog whether the block was submitted; in this flow it is
     * true only when the enquete step fails after a successful submission under LOGIN.
     */
    private fun showErrorDialog() {
        val errorDialog = FeedbackErrorDialogFragment(
            isDarkTheme,
            blockState == PopupState.HIDDEN,
            isCompact,
            errorDialogListener
        )
        this.errorDialog = errorDialog
        errorDialog.show(supportFragmentManager, "POPUP_ERROR_DIALOG")
    }

    private fun showBlockDialog() {
        val blockDialog = BlockDialogFragment(isDarkTheme, isCompact, blockDialogListener)
        this.blockDialog = blockDialog
        blockDialog.show(supportFragmentManager, "POPUP_BLOCK_DIALOG")
    }

    /**
     * The enquete dialog gets isLogin from the intent, not loginState from the status fetch.
     */
    private fun showEnqueteDialog() {
        val enqueteDialog = EnqueteDialogFragment(
            feedbackData.enquete,
            isLogin,
            isDarkTheme,
            isCompact,
            enqueteDialogListener
        )
        this.enqueteDialog = enqueteDialog
        enqueteDialog.show(supportFragmentManager, "POPUP_ENQUETE_DIALOG")
    }

    /**
     * Called first by showPopup, so only the dialog chosen for the current states stays up after
     * each step.
     */
    private fun dismissDialogs() {
        loadingDialog?.dismiss()
        blockDialog?.dismiss()
        enqueteDialog?.dismiss()
        errorDialog?.dismiss()
    }

    // Compact when either the window width or the window height falls into the compact size class
    private fun isCompactScreen(): Boolean {
        val windowSizeClass =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)

        // Pixels divided by density give dp; for example, a 1080 by 2400 pixel window at density
        // 2.625 gives about 411 by 914 dp, so the width is COMPACT and the height EXPANDED, and
        // the result is true.
        val screenWidthDp = windowSizeClass.bounds.width() / resources.displayMetrics.density
        val widthSize = when {
            screenWidthDp < 600f -> PopupSize.COMPACT
            screenWidthDp < 840f -> PopupSize.MEDIUM
            else -> PopupSize.EXPANDED
        }

        val screenHeightDp = windowSizeClass.bounds.height() / resources.displayMetrics.density
        val heightSize = when {
            screenHeightDp < 480f -> PopupSize.COMPACT
            screenHeightDp < 900f -> PopupSize.MEDIUM
            else -> PopupSize.EXPANDED
        }

        // Only COMPACT affects the result; MEDIUM and EXPANDED both count as not compact.
        return widthSize == PopupSize.COMPACT || heightSize == PopupSize.COMPACT
    }

    /**
     * Every state change in the listeners ends here or in finish. The nesting order, loginState
     * then blockState then enqueteState, is the same one onDestroy uses to report the result.
     */
    private fun showPopup() {
        dismissDialogs()

        when (loginState) {
            LoginState.LOGIN -> {
                when (blockState) {
                    PopupState.HIDDEN,
                    PopupState.OPINION,
                    -> {
                        // Under LOGIN the enquete follows the block step whether the block was
                        // submitted (HIDDEN) or declined (OPINION); any enquete outcome other than
                        // ERROR and NONE ends the activity.
                        when (enqueteState) {
                            PopupAction.ANSWER,
                            PopupAction.SETTING,
                            PopupAction.CANCEL,
                            -> {
                                finish()
                            }
                            PopupAction.ERROR -> {
                                showErrorDialog()
                            }
                            PopupAction.NONE -> {
                                showEnqueteDialog()
                            }
                        }
                    }
                    PopupState.SETTING,
                    PopupState.CANCEL,
                    -> {
                        finish()
                    }
                    PopupState.ERROR -> {
                        showErrorDialog()
                    }
                    PopupState.NONE -> {
                        showBlockDialog()
                    }
                }
            }
            LoginState.NON_LOGIN -> {
                // NON_LOGIN skips the block dialog and goes straight to the enquete.
                when (blockState) {
                    PopupState.NONE -> {
                        when (enqueteState) {
                            PopupAction.ANSWER,
                            PopupAction.SETTING,
                            PopupAction.CANCEL,
                            -> {
                                finish()
                            }
                            PopupAction.ERROR -> {
                                showErrorDialog()
                            }
                            PopupAction.NONE -> {
                                showEnqueteDialog()
                            }
                        }
                    }
                    else -> {
                        finish()
                    }
                }
            }
            LoginState.ERROR -> {
                showErrorDialog()
            }
            LoginState.NONE -> {
                showLoadingDialog()
            }
        }
    }
}
