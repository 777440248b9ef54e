/*
 * Shows fixed-text error dialogs through ErrorDialogFragment.show, with one method per failure
 * case. Each method forwards the caller's fragment manager, tag and request code unchanged. Each
 * pairs a fixed Japanese message with a title from ErrorDialogTitle, and two of them also set
 * extra button text. The request code lets the caller tell which dialog produced a later result.
 */
package fido.promotion

import androidx.fragment.app.FragmentManager

import jp.co.weltalin.yconnect.sso.ErrorDialogFragment
import jp.co.weltalin.yconnect.sso.fido.ErrorDialogTitle

object ErrorDialogs {

    /**
     * Uses the READ_CREDENTIAL_ERROR title, which showDeviceListError, showBiometricSetupError and
     * showRetryError share, so only the message text tells these dialogs apart.
     */
    fun showCredentialReadError(fragmentManager: FragmentManager, tag: String, requestCode: Int) =
            ErrorDialogFragment.show(
                    fragmentManager,
                    tag,
                    ErrorDialogFragment.ErrorDialogConfig(
                            requestCode,
                            "「アクティビティを保持しない」が有効になっているか、またはメモリ不足です。",
                            ErrorDialogTitle.READ_CREDENTIAL_ERROR.getTitle()))

    /**
     * The message asks the user to connect to a network and retry; PromotionStartFragment shows
     * this dialog when no connection is detected.
     */
    fun showNetworkError(fragmentManager: FragmentManager, tag: String, requestCode: Int) =
            ErrorDialogFragment.show(
                    fragmentManager,
                    tag,
                    ErrorDialogFragment.ErrorDialogConfig(
                            requestCode,
                            "ネットワークに接続したうえで再試行してください。",
                            ErrorDialogTitle.NETWORK_ERROR.getTitle()))

    /**
     * Unlike the other dialogs, this one passes a fourth positional argument to ErrorDialogConfig,
     * a label naming the device list.
     */
    fun showDeviceListError(fragmentManager: FragmentManager, tag: String, requestCode: Int) =
            ErrorDialogFragment.show(
                    fragmentManager,
                    tag,
                    ErrorDialogFragment.ErrorDialogConfig(
                            requestCode,
                            "端末一覧よりもう一度お試しください。",
                            ErrorDialogTitle.READ_CREDENTIAL_ERROR.getTitle(),
                            "端末一覧"))

    /**
     * showRegisterError and showDeviceLimitError share the REGISTER_ERROR title; the device-limit
     * message tells the user the registered device limit is reached and asks them to unregister
     * one first.
     */
    fun showRegisterError(fragmentManager: FragmentManager, tag: String, requestCode: Int) =
            ErrorDialogFragment.show(
                    fragmentManager,
                    tag,
                    ErrorDialogFragment.ErrorDialogConfig(
                            requestCode,
                            "しばらくたってから、もう一度お試しください。",
                            ErrorDialogTitle.REGISTER_ERROR.getTitle()))

    fun showDeviceLimitError(fragmentManager: FragmentManager, tag: String, requestCode: Int) =
            ErrorDialogFragment.show(
                    fragmentManager,
                    tag,
                    ErrorDialogFragment.ErrorDialogConfig(
                            requestCode,
                            "登録できる端末数が上限に達しています。不要な端末の登録を解除してから、もう一度お試しください。",
                            ErrorDialogTitle.REGISTER_ERROR.getTitle()))

    fun showBiometricSetupError(fragmentManager: FragmentManager, tag: String, requestCode: Int) =
            ErrorDialogFragment.show(
                    fragmentManager,
                    tag,
                    ErrorDialogFragment.ErrorDialogConfig(
                            requestCode,
                            "お使いの端末で指紋や顔などを設定してから、もう一度お試しください。",
                            ErrorDialogTitle.READ_CREDENTIAL_ERROR.getTitle()))

    /**
     * Uses the SIGN_ERROR title and sets negativeButtonText by name to a help label, with a
     * message pointing the user to help for biometric settings.
     */
    fun showBiometricSettingsError(fragmentManager: FragmentManager, tag: String, requestCode: Int) =
            ErrorDialogFragment.show(
                    fragmentManager,
                    tag,
                    ErrorDialogFragment.ErrorDialogConfig(
                            requestCode,
                            "生体認証の設定を確認する場合はヘルプをご参照ください。",
                            ErrorDialogTitle.SIGN_ERROR.getTitle(),
                                    negativeButtonText = "ヘルプ"))

    /**
     * A generic try-again message under the READ_CREDENTIAL_ERROR title.
     */
    fun showRetryError(fragmentManager: FragmentManager, tag: String, requestCode: Int) =
            ErrorDialogFragment.show(
                    fragmentManager,
                    tag,
                    ErrorDialogFragment.ErrorDialogConfig(
                            requestCode,
                            "もう一度お試しください。",
                            ErrorDialogTitle.READ_CREDENTIAL_ERROR.getTitle()))
}
