/*
 * An alert dialog whose title, message and button labels travel in the fragment arguments, so they
 * survive the fragment being recreated. A button press is reported by posting a ButtonResult on
 * the default EventBus instead of through a callback. All three factories end in
 * createWithButtons: create gives a positive button only and createWithPositive adds a negative
 * one. Any part passed as an empty string is left out of the dialog.
 */
package app.article2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class ConfirmDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener {
    /**
     * Wraps the DialogInterface button constant. isPositive is true only for BUTTON_POSITIVE, so a
     * negative press and any other value both report false.
     */
    public static class ButtonResult {
        private final int which;

        public ButtonResult(int which) {
            this.which = which;
        }

        public boolean isPositive() {
            return which == DialogInterface.BUTTON_POSITIVE;
        }
    }

    public static DialogFragment create(String title, String positive) {
        return createWithPositive(title, positive, "");
    }

    public static DialogFragment createWithPositive(String title, String positive, String negative) {
        return createWithButtons(title, "", positive, negative);
    }

    public static DialogFragment createWithButtons(String title, String message,
                                                   String positive, String negative) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);

        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both buttons share this handler; subscribers tell the presses apart with
        // ButtonResult.isPositive.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ButtonResult(which));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the arguments set by one of the factories; getString is called on them with no
        // null check.
        Bundle args = getArguments();
        String title = args.getString("title");
        String message = args.getString("message");
        String positive = args.getString("positive");
        String negative = args.getString("negative");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);

        // Each part is added only when it is non-empty. For example, create("Delete?", "OK") gives
        // a titled dialog with one OK button and no message.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, this);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, this);
        }

        return builder.create();
    }
}
