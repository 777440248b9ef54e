/*
 * Shows the agreement content as a full-screen, non-cancelable Compose dialog, taking the
 * agreement type and content from arguments set by newInstance. Agree and skip taps go to
 * PrivacyPolicyAgreement. Back presses either set its modalState or call skip, depending on the
 * agreement type. The fragment watches PrivacyPolicyAgreement.modalStatusFlow and dismisses itself
 * once the status is anything other than UiState.Display2.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.window.OnBackInvokedDispatcher
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import jp.co.weltalin.android.privacypolicyagreement.sdk.data.UiState
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.AppExitAlertDialogReactor
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal.ModalSurface
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementTheme
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * プライバシーポリシーの同意ダイアログを表示するためのコンポーザブルUIクラス。
 */
class PrivacyPolicyAgreementDialogFragment: DialogFragment() {

    companion object {
        /**
         * コンテントを指定してPrivacyPolicyAgreementDialogFragmentのインスタンスを生成します。
         */
        fun newInstance(agreementType: AgreementType, contents: ContentsResponse): PrivacyPolicyAgreementDialogFragment =
            PrivacyPolicyAgreementDialogFragment().apply {
                // These keys must match the ones read in onCreateDialog and onCreateView, which
                // read both values back with getParcelable.
                arguments = bundleOf("agreementType" to agreementType, "contents" to contents)
            }
    }

    /**
     * A null type falls to the else branch and calls skip; onCreateDialog passes null when the
     * argument is missing.
     */
    private fun onAgreementSelected(agreementType: AgreementType?) {
        // 同意種別によって処理を分ける
        when (agreementType) {
            AgreementType.STRICTLY_REQUIRED -> { PrivacyPolicyAgreement.modalState.value = true }
            else -> PrivacyPolicyAgreement.skip()
        }
    }

    private fun handleBackPressed(agreementType: AgreementType?) {
        onAgreementSelected(agreementType)
    }

    /**
     * Acts only on the back key's ACTION_UP, so one press gives one call rather than one for the
     * down event and one for the up event. Returning false leaves the event unconsumed, and
     * because the dialog is non-cancelable the default handling does not close it.
     */
    private fun handleKeyEvent(agreementType: AgreementType?, dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onAgreementSelected(agreementType)
            }
        }
        return false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            val agreementType: AgreementType? = arguments?.getParcelable("agreementType")
            // Touching outside the dialog or pressing back never closes it by itself; only the
            // status flow watched in onViewCreated dismisses it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Android 13以降はOnBackInvokedDispatcherで戻る操作を受け取る
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // PRIORITY_OVERLAY puts this callback ahead of default-priority callbacks, so it
                // gets the back gesture first.
                onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY) {
                    handleBackPressed(agreementType)
                }
            }
            // 戻るキーの押下をダイアログで受け取る
            setOnKeyListener { dialog: DialogInterface, keyCode, event ->
                handleKeyEvent(agreementType, dialog, keyCode, event)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        // Unlike onCreateDialog, a missing argument here makes requireNotNull throw
        // IllegalArgumentException.
        val agreementType: AgreementType = requireNotNull(
            arguments?.getParcelable<AgreementType>("agreementType"),
        )
        val response: ContentsResponse = requireNotNull(
            arguments?.getParcelable<ContentsResponse>("contents"),
        )
        setContent {
            PrivacyPolicyAgreementTheme {
                ModalSurface(
                    modifier = Modifier.padding(24.dp),
                    agreementType = agreementType,
                    contents = response,
                    onAgree = { PrivacyPolicyAgreement.onAgree() },
                    onSkip = { PrivacyPolicyAgreement.onSkip() }
                )
                // The lambda is remembered with the fragment as its key, so every recomposition
                // passes the same instance. If the fragment is detached, activity is null and
                // nothing is finished.
                AppExitAlertDialogReactor(
                    remember(this@PrivacyPolicyAgreementDialogFragment) {
                        { activity?.finishAffinity() }
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // With a null background and a MATCH_PARENT size, the Compose content fills the window,
        // and the 24dp padding on ModalSurface gives the margin.
        dialog?.window?.run {
            setBackgroundDrawable(null)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flow is collected in the view lifecycle scope, so collection stops when the view is
        // destroyed. dismissAllowingStateLoss does not throw if state has already been saved.
        PrivacyPolicyAgreement.modalStatusFlow.onEach { modalStatus ->
            when (modalStatus) {
                is UiState.Display2 -> {
                    // nothing to do
                }
                else -> {
                    // 表示中以外の状態になったら自分自身をdismissします。
                    dismissAllowingStateLoss()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Matches the setCancelable(false) on the dialog at the fragment level.
        isCancelable = false
    }

}
