/*
 * Shows an error alert as a DialogFragment whose settings travel in its arguments bundle, so they
 * survive recreation. show() packs an ErrorDialogConfig into the arguments and adds the fragment.
 * onCreate reads the config back and fails if it is absent, and onCreateDialog builds an
 * AlertDialog from it. Button presses and cancellation are reported to the host activity through
 * Listener, which is held weakly. If the activity does not implement Listener, a listener that
 * does nothing is used. onAttach runs before these callbacks, so listener is initialized by the
 * time they read it.
 */
package jp.co.weltalin.yconnect.sso

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlinx.parcelize.Parcelize
import java.lang.ref.WeakReference

/**
 * @suppress
 * エラーダイアログ
 * Dialogは必ずDialogFragmentで制御すること
 */
class ErrorDialogFragment : DialogFragment() {

    /**
     * Every callback has an empty default body, so a host overrides only the events it needs.
     */
    interface Listener {
        fun onPositiveClick(errorDialogFragment: ErrorDialogFragment) {}
        fun onDialogCancel(errorDialogFragment: ErrorDialogFragment) {}
        fun onNegativeClick(errorDialogFragment: ErrorDialogFragment) {}
    }

    private class NoOpListener : Listener

    /**
     * 初期化時に比較渡すデータ構造
     *
     * @param requestCode
     * @param title
     * @param message
     * @param positiveButtonText
     * @param negativeButtonText
     */
    @Parcelize
    data class ErrorDialogConfig(
        val requestCode: Int,
        val message: String,
        val title: String? = null,
        val positiveButtonText: String = "OK",
        val negativeButtonText: String? = null
    ) : Parcelable

    companion object {
        /**
         * ダイアログ表示用
         *
         * @param fragmentManager FragmentManager
         */
        fun show(
            fragmentManager: FragmentManager,
            tag: String,
            errorDialogConfig: ErrorDialogConfig
        ) {
            val errorDialogFragment = ErrorDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable(ERROR_DIALOG_CONFIG_KEY, errorDialogConfig)
            errorDialogFragment.arguments = bundle

            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state, though the add can then be lost on restore.
            fragmentManager.beginTransaction()
                .add(errorDialogFragment, tag)
                .commitAllowingStateLoss()
        }

        private const val ERROR_DIALOG_CONFIG_KEY = "ERROR_DIALOG_CONFIG_KEY"
    }

    /**
     * Set in onAttach. onCancel and both button handlers do nothing when the referenced listener
     * has already been collected.
     */
    private lateinit var listener: WeakReference<Listener>
    lateinit var errorDialogConfig: ErrorDialogConfig

    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Activityに呼び出されたときListenerのweakReferenceを取得
     * 取得に失敗した場合何もしないダミークラスを入れる
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the context does not implement Listener, and
        // runCatching turns that into a failure result.
        val result = runCatching {
            this.listener = WeakReference(context as Listener)
        }
        if (result.isFailure) {
            this.listener = WeakReference(NoOpListener())
        }
    }

    /**
     * ダイアログでキャンセルされたときに呼び出す
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener.get()?.onDialogCancel(this)
    }

    /**
     * 初期化(引数から値を取得)
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalStateException when the fragment was created without the arguments that
        // show() sets.
        val errorDialogConfig: ErrorDialogConfig = checkNotNull(
            arguments?.getParcelable(ERROR_DIALOG_CONFIG_KEY),
            lazyMessage = { "ErrorDialogConfig can not be null" }
        )
        this.errorDialogConfig = errorDialogConfig
    }

    /**
     * ダイアログの構成
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = checkNotNull(
            activity,
            lazyMessage = {
                "Activity can be null"
            }
        )
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(errorDialogConfig.title)
            .setMessage(errorDialogConfig.message)
            .setPositiveButton(errorDialogConfig.positiveButtonText) { _, _ ->
                listener.get()?.onPositiveClick(this)
                dismissAllowingStateLoss()
            }
        // A negative button is added only when negativeButtonText is non-null, so the default
        // config shows a single OK button.
        errorDialogConfig.negativeButtonText?.let { text ->
            builder.setNegativeButton(text) { _, _ ->
                listener.get()?.onNegativeClick(this)
                // The state-loss-tolerant dismiss keeps a click that arrives after the host saved
                // its state from throwing.
                dismissAllowingStateLoss()
            }
        }
        return builder.create()
    }

    /**
     * Viewキャッシュのクリア
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
