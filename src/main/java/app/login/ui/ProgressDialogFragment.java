/*
 * DialogFragment that creates one ProgressAlertDialog from its arguments and returns the same
 * dialog on later onCreateDialog calls until onDestroy clears it.
 */
package app.login.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * プログレスダイアログ
 */
public class ProgressDialogFragment extends DialogFragment {
    private ProgressAlertDialog dialog = null;

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //キャンセル処理
        setCancelable(getArguments().getBoolean("Cancelable", false));
        if (dialog != null) {
            return dialog;
        }
        dialog = new ProgressAlertDialog(getActivity());
        dialog.setMessage(getArguments().getString("Message"));
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialog = null;
    }

}
