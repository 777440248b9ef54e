/*
 * Base for dialog fragments that builds a cancelable, title-less dialog with a transparent window
 * background and hands it to the subclass through setupContent. The Back key dismisses the
 * fragment directly through a key listener.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

abstract public class BaseDialogFragment extends DialogFragment {
    /**
     * Returns true for Back, so the key is consumed and the dialog's own cancel path, along with
     * any cancel listener a subclass sets, is not run for Back; all other keys return false and
     * keep their default handling.
     */
    private boolean onKey(
            DialogInterface dialog,
            int keyCode,
            KeyEvent event
    ) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * The window is configured before setupContent because requestFeature must be called before
     * any content view is set; reversing the order would throw.
     */
    protected Dialog createDialog() {
        final Dialog dialog = new Dialog(getActivity());

        setCancelable(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setOnKeyListener((d, keyCode, event) -> {
            return BaseDialogFragment.this.onKey(d, keyCode, event);
        });
        // Called last, so the subclass sees the finished window and any listeners it sets are
        // applied after the base setup.
        setupContent(dialog);

        return dialog;
    }

    abstract protected void setupContent(Dialog dialog);
}
