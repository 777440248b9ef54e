/*
 * Dialog that shows a progress bar and a message inflated from appsso_dialog_progress. A message
 * set before onCreate is kept in pendingMessage and applied once the views exist.
 */
package app.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import jp.co.weltalin.yconnect.sdk.R;

/**
 * プログレスアラートダイアログ
 */
public class ProgressAlertDialog extends AlertDialog {

    private ProgressBar progressBar;
    private TextView messageView;
    private CharSequence pendingMessage;
    private Context context;

    ProgressAlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.appsso_dialog_progress, null);
        this.progressBar = view.findViewById(R.id.progress);
        this.messageView = view.findViewById(R.id.message);
        // setView and the pending text must come before super.onCreate, which builds the dialog
        // content from them.
        setView(view);

        if (this.pendingMessage != null) {
            setMessage(this.pendingMessage);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setMessage(CharSequence message) {
        // Both views are null until onCreate, so earlier calls are buffered, and a later buffered
        // call replaces an earlier one.
        if (progressBar == null || messageView == null) {
            this.pendingMessage = message;
        }
        else {
            messageView.setText(message);
        }
    }
}
