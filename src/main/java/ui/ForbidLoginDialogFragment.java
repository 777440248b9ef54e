/*
 * Shows a themed AlertDialog with a fixed message and a single button. The button has no listener,
 * so a tap only closes the dialog.
 */
package ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import jp.co.weltalin.android.videoads.R;

public class ForbidLoginDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The theme is applied by wrapping the activity context, so the builder takes its styling
        // from that wrapper.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.forbid_login_dialog_theme);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);

        builder.setMessage(R.string.forbid_login_dialog_message)
                .setPositiveButton(R.string.forbid_login_dialog_button, null);

        return builder.show();
    }
}
