/*
 * Shows a cancelable dialog asking whether to log in to the browser as well, and forwards the
 * user's choice to the host context when it implements LoginConfirmListener. The yes button calls
 * onConfirmLogin. The cancel button and the back key call onCancelLogin. Any other cancellation of
 * the dialog calls onDismissLogin. When the host does not implement the interface, or after
 * detach, every choice is dropped without effect.
 */
package jp.co.weltalin.yconnect.sso.browsersync;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class LoginConfirmDialogFragment extends DialogFragment {

    public static LoginConfirmDialogFragment newInstance() {
        return new LoginConfirmDialogFragment();
    }

    /**
     * Set in onAttach only when the host implements the interface; otherwise it stays null and all
     * callbacks are skipped.
     */
    private LoginConfirmListener listener = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginConfirmListener) {
            listener = (LoginConfirmListener)context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("ブラウザーもログインしますか？")
                .setMessage("アプリとブラウザーどちらも便利に利用できます。")
                .setCancelable(true)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back is acted on at key release and consumed by returning true, so it
                        // reaches the host as onCancelLogin rather than through onCancel; key-down
                        // and all other keys fall through to default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            if (listener != null) {
                                listener.onCancelLogin(LoginConfirmDialogFragment.this);
                            }
                            return true;
                        }
                        return false;
                    }
                })
                .setPositiveButton("はい", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (listener != null) {
                            listener.onConfirmLogin(LoginConfirmDialogFragment.this);
                        }
                    }
                })
                .setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (listener != null) {
                            listener.onCancelLogin(LoginConfirmDialogFragment.this);
                        }
                    }
                });

        // The positive and negative buttons close the dialog themselves after their click handlers
        // run; the host also dismisses the fragment in each callback.
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        // Cancellation other than the back key, which is consumed above, arrives here and is
        // reported as a dismissal.
        if (listener != null) {
            listener.onDismissLogin(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener after detach stops callbacks into an activity the fragment no
        // longer belongs to.
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Each method receives the fragment so the host can dismiss it; BrowserSyncActivity implements
     * all three.
     */
    public interface LoginConfirmListener {
        void onCancelLogin(LoginConfirmDialogFragment dialog);
        void onConfirmLogin(LoginConfirmDialogFragment dialog);
        void onDismissLogin(LoginConfirmDialogFragment dialog);
    }
}
