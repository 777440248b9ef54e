/*
 * Runs an in-banner feedback panel that swaps six pages (block, block result, enquete, enquete
 * thanks, error, filler) inside one ViewFlipper. Each page object is built lazily by a factory the
 * first time showPage selects it: the factory finds the page's layout by id and wires in one of
 * the view's listener properties. showPage moves the flipper to the child matching the PageType
 * and then passes a mode value to that page. The show helpers set the back view and progress bar
 * visibility before choosing a page, and loadFeedback picks the page from a status response. The
 * flipper, back view, progress bar, listeners and feedbackData must all be assigned before a page
 * is first shown, because the factories read them.
 */
package jp.co.weltalin.android.ads

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.core.EmptyAdTracker
import app.ads.core.EmptyEventListener
import app.ads.core.EmptyMeasurementListener
import app.ads.core.EmptyNativeListener
import app.ads.core.EmptyPlaybackListener
import app.ads.core.EmptyVideoListener
import app.feedback.FeedbackBannerPresenter
import app.feedback.FeedbackFillerPresenter
import app.feedback.ModeChangeListener
import app.listener.AnswerRequest
import app.listener.FeedbackApiClient
import app.listener.FeedbackStatusResponseData
import jp.co.weltalin.android.ads.data.FeedbackData
import jp.co.weltalin.android.ads.feedback.inbanner.BlockResultRenderer
import jp.co.weltalin.android.ads.feedback.inbanner.EnquetePage
import jp.co.weltalin.android.ads.feedback.inbanner.EnqueteThanksRenderer
import jp.co.weltalin.android.ads.feedback.inbanner.ErrorTitleRenderer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class YJFeedbackInbannerView protected constructor() : FrameLayout(null){
    companion object

    /**
     * Read together with blockShown only by showEnqueteThanks, where it decides the login state
     * handed to the thanks page.
     */
    var blockLoaded = false
    /**
     * Set by loadFeedback when the block page opens; while true, the failure and thanks paths
     * leave the back view as it is.
     */
    var blockShown = false
    var blockResultShown = false
    /**
     * EnquetePageFactory reads feedbackData.enquete, so this must be assigned before the first
     * ENQUETE page, or lateinit access throws.
     */
    lateinit var feedbackData: FeedbackData
    /**
     * Each scope is created on first use with its own Job, which CoroutineScope adds because the
     * context holds none.
     */
    private val mainScope by lazy(MainScopeFactory)
    private val defaultScope by lazy(DefaultScopeFactory)
    private val ioScope by lazy(IoScopeFactory)
    /**
     * Its children must follow PageType declaration order, since showPage uses the ordinal as the
     * child index.
     */
    lateinit var viewFlipper: ViewFlipper
    lateinit var backView: TextView
    lateinit var progressBarLayout: ConstraintLayout
    /**
     * The listener properties are read only when a page is first built; reassigning them afterward
     * does not reach a page that already exists.
     */
    lateinit var blockListener: NullAdHandler
    lateinit var blockResultListener: EmptyAdTracker
    lateinit var enqueteCallback: EmptyPlaybackListener
    lateinit var fillerListener: EmptyEventListener
    lateinit var enqueteListener: NullAdCallback
    lateinit var enqueteThanksListener: EmptyVideoListener
    /**
     * Page creation calls findViewById, so the first access must come after the child layouts are
     * present in this view.
     */
    private val blockPage by lazy(BlockPageFactory(this))
    private val blockResultPage by lazy(BlockResultPageFactory(this))
    private val enquetePage by lazy(EnquetePageFactory(this))
    private val enqueteThanksPage by lazy(EnqueteThanksPageFactory(this))
    private val errorPage by lazy(ErrorPageFactory(this))
    private val fillerPage by lazy(FillerPageFactory(this))
    private lateinit var feedbackApiClient: FeedbackApiClient
    lateinit var blockCallback: EmptyMeasurementListener
    lateinit var errorCallback: EmptyNativeListener


    /**
     * The scope and page factories are function objects passed to lazy, so each runs once, on the
     * first read of its property.
     */
    object MainScopeFactory : () -> CoroutineScope {
        override fun invoke(): CoroutineScope {
            return CoroutineScope(Dispatchers.Main)
        }
    }

    object DefaultScopeFactory : () -> CoroutineScope {
        override fun invoke(): CoroutineScope {
            return CoroutineScope(Dispatchers.Default)
        }
    }

    object IoScopeFactory : () -> CoroutineScope {
        override fun invoke(): CoroutineScope {
            return CoroutineScope(Dispatchers.IO)
        }
    }

    class BlockPageFactory(private val outerInst: YJFeedbackInbannerView) :
        () -> FeedbackBannerPresenter {
        override fun invoke(): FeedbackBannerPresenter {
            val blockViewGroup =
                outerInst.findViewById<ConstraintLayout>(R.id.yjadsdk_feedback_inbanner_block_view)
            return FeedbackBannerPresenter(blockViewGroup, outerInst.blockListener)
        }
    }

    class BlockResultPageFactory(
        private val outerInst: YJFeedbackInbannerView
    ) : () -> BlockResultRenderer {
        override fun invoke(): BlockResultRenderer {
            val blockResultViewGroup =
                outerInst.findViewById<ConstraintLayout>(R.id.yjadsdk_feedback_inbanner_block_result_view)
            return BlockResultRenderer(
                blockResultViewGroup,
                outerInst.blockResultListener
            )
        }
    }

    /**
     * Width and height are captured once, at the first ENQUETE display; if that comes before
     * layout, the page receives 0 for both.
     */
    class EnquetePageFactory(private val outerInst: YJFeedbackInbannerView) :
        () -> EnquetePage {
        override fun invoke(): EnquetePage {
            val enqueteViewGroup =
                outerInst.findViewById<ConstraintLayout>(R.id.yjadsdk_feedback_inbanner_enquete_view)
            return EnquetePage(
                enqueteViewGroup,
                outerInst.feedbackData.enquete,
                outerInst.width,
                outerInst.height,
                outerInst.enqueteListener
            )
        }
    }

    class EnqueteThanksPageFactory(private val outerInst: YJFeedbackInbannerView) :
        () -> EnqueteThanksRenderer {
        override fun invoke(): EnqueteThanksRenderer {
            val enqueteThanksViewGroup =
                outerInst.findViewById<ConstraintLayout>(R.id.yjadsdk_feedback_inbanner_enquete_thanks_view)
            return EnqueteThanksRenderer(enqueteThanksViewGroup)
        }
    }

    class ErrorPageFactory(private val outerInst: YJFeedbackInbannerView) :
        () -> ErrorTitleRenderer {
        override fun invoke(): ErrorTitleRenderer {
            val errorViewGroup =
                outerInst.findViewById<ConstraintLayout>(R.id.yjadsdk_feedback_inbanner_error_view)
            return ErrorTitleRenderer(errorViewGroup, outerInst.enqueteThanksListener)
        }
    }

    class FillerPageFactory(private val outerInst: YJFeedbackInbannerView) :
        () -> FeedbackFillerPresenter {
        override fun invoke(): FeedbackFillerPresenter {
            val fillerViewGroup =
                outerInst.findViewById<ConstraintLayout>(R.id.yjadsdk_feedback_inbanner_filler_view)
            return FeedbackFillerPresenter(fillerViewGroup, outerInst.fillerListener)
        }
    }

    /**
     * Ordinals double as flipper indices: ENQUETE has ordinal 2 and so shows the third child.
     */
    enum class PageType {
        BLOCK,
        BLOCK_RESULT,
        ENQUETE,
        ENQUETE_THANKS,
        ERROR,
        FILLER;
    }

    /**
     * Reading the renderer first triggers the lazy creation of that page before the flipper
     * switches to it.
     */
    private fun showPage(page: PageType, it: Enum<*>?) {
        val renderer: ModeChangeListener = when (page) {
            PageType.BLOCK -> blockPage
            PageType.BLOCK_RESULT -> blockResultPage
            PageType.ENQUETE -> enquetePage
            PageType.ENQUETE_THANKS -> enqueteThanksPage
            PageType.ERROR -> errorPage
            PageType.FILLER -> fillerPage
        }
        viewFlipper.displayedChild = page.ordinal
        // The mode value is null for BLOCK and ENQUETE in this class, and an error type, block
        // result or login state for the others.
        renderer.onModeChanged(it)
    }

    /* =========== 遅延表示 =========== */
    private suspend fun delayedShowEnquete(it: Enum<*>?) {
        // Waits 1300 ms in the caller's coroutine, then posts the page change to the main thread
        // without waiting for it.
        delay(1300)
        mainScope.launch {
            // Only the temporary-block result brings the back view back before the enquete
            // appears.
            if (it == BlockResultRenderer.BlockResult.BLOCKED_TEMP_MOVE) {
                backView.visibility = View.VISIBLE
            }
            showPage(PageType.ENQUETE, null)
        }
    }

    private fun showErrorWithBackHidden() {
        backView.visibility = View.GONE
        progressBarLayout.visibility = View.GONE
        showPage(PageType.ERROR, ErrorTitleRenderer.ErrorType2.COMMON)
    }

    private fun showBlockResultBlocked() {
        backView.visibility = View.GONE
        progressBarLayout.visibility = View.GONE
        // Records that the block result page was reached; nothing else in this class reads the
        // flag.
        blockResultShown = true
        showPage(PageType.BLOCK_RESULT, BlockResultRenderer.BlockResult.BLOCKED_MOVE)
    }

    private fun showError() {
        backView.visibility = View.GONE
        progressBarLayout.visibility = View.GONE
        showPage(PageType.ERROR, ErrorTitleRenderer.ErrorType2.COMMON)
    }

    /**
     * Unlike showError, this keeps the back view visible when the block page was shown earlier.
     */
    private fun showErrorOnFailure() {
        progressBarLayout.visibility = View.GONE
        if (!blockShown) {
            backView.visibility = View.GONE
        }
        showPage(PageType.ERROR, ErrorTitleRenderer.ErrorType2.COMMON)
    }

    private fun showEnqueteThanks() {
        progressBarLayout.visibility = View.GONE
        if (!blockShown) {
            backView.visibility = View.GONE
        }
        // Both flags false gives NON_LOGIN; blockLoaded or blockShown true gives LOGIN.
        showPage(
            PageType.ENQUETE_THANKS,
            if (!blockLoaded && !blockShown) {
                EnqueteThanksRenderer.LoginState.NON_LOGIN
            } else {
                EnqueteThanksRenderer.LoginState.LOGIN
            }
        )
    }

    private fun showErrorFallback() {
        progressBarLayout.visibility = View.GONE
        if (!blockShown) {
            backView.visibility = View.GONE
        }
        showPage(PageType.ERROR, ErrorTitleRenderer.ErrorType2.COMMON)
    }

    /**
     * Also makes the flipper visible, since this path can run before loadFeedback has shown it.
     */
    private fun showStatusError() {
        viewFlipper.visibility = View.VISIBLE
        backView.visibility = View.VISIBLE
        progressBarLayout.visibility = View.GONE
        showPage(PageType.ERROR, ErrorTitleRenderer.ErrorType2.STATUS)
    }

    /**
     * レスポンスを元に表示するページを切り替えます。
     */
    private fun loadFeedback(response: FeedbackStatusResponseData?) {
        // The flipper is revealed and the spinner hidden before any branch, so every outcome lands
        // on a visible page.
        viewFlipper.visibility = View.VISIBLE
        progressBarLayout.visibility = View.GONE
        if (response != null) {
            // Flags are nullable, so comparing with true treats null as false: blockFlag null with
            // enqueteFlag true leads to BLOCK_RESULT.
            if (response.blockFlag == true) {
                backView.visibility = View.VISIBLE
                blockShown = true
                showPage(PageType.BLOCK, null)
            } else if (response.enqueteFlag == true) {
                showPage(
                    PageType.BLOCK_RESULT,
                    BlockResultRenderer.BlockResult.BLOCKED_TEMP_MOVE
                )
            } else {
                // Neither flag true means the status error page, with the back view shown.
                backView.visibility = View.VISIBLE
                showPage(
                    PageType.ERROR,
                    ErrorTitleRenderer.ErrorType2.STATUS
                )
            }
        } else {
            // A missing response is handled like a response with no flag set.
            backView.visibility = View.VISIBLE
            showPage(
                PageType.ERROR,
                ErrorTitleRenderer.ErrorType2.STATUS
            )
        }
    }

    /**
     * Returns nothing; any result can reach this class only through the callback object handed to
     * the client.
     */
    private fun fetchFeedback() {
        feedbackApiClient.submitFeedback(errorCallback)
    }

    /**
     * Wraps the answer number in an AnswerRequest and reports through blockCallback.
     */
    private fun sendFeedback(it: Int) {
        feedbackApiClient.submitEnquete(AnswerRequest(it), blockCallback)
    }

    /**
     * Status is requested through enqueteCallback; loadFeedback is the method that turns a status
     * response into a page.
     */
    private fun requestEnquete() {
        feedbackApiClient.fetchStatus(enqueteCallback)
    }
}
