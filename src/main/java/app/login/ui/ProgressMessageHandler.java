/*
 * Handler that shows or dismisses a ProgressDialogFragment on the attached activity: what 1 shows
 * it with obj as its text, and what 2 dismisses it. Between pause and resume, incoming messages
 * are copied into a queue, and resume replays them in arrival order.
 */
package app.login.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Vector;

public class ProgressMessageHandler extends Handler {

    private FragmentActivity activity;

    private ProgressDialogFragment progressDialog;

    // ポーズ中のメッセージハンドル用
    private boolean paused;
    private Vector<Message> pendingMessages = new Vector<>();


    private void handleShow(Message message) {
        // Messages that arrive with no live activity are dropped, replayed ones included.
        if (this.activity == null || this.activity.isDestroyed()) {
            return;
        }

        switch (message.what) {
            case 1:
                // Only one dialog exists at a time. A second show request is ignored until a
                // dismiss clears the field.
                if (this.progressDialog != null) {
                    return;
                }
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                Bundle bundle = new Bundle();
                // When obj is present it must be a String; a null obj falls back to the default
                // text.
                bundle.putString("Message", message.obj != null ? (String) message.obj : "読み込み中...");
                this.progressDialog = ProgressDialogFragment.newInstance();
                this.progressDialog.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(this.progressDialog, "progress");
                // Allowing state loss lets the dialog be shown or dismissed even after the
                // activity has saved its state.
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                if (this.progressDialog != null) {
                    this.progressDialog.dismissAllowingStateLoss();
                    this.progressDialog = null;
                }
                break;
        }
    }


    public void pause() {
        paused = true;
    }


    public void resume() {
        paused = false;
        while (pendingMessages.size() > 0) {
            Message message = pendingMessages.elementAt(0);
            pendingMessages.removeElementAt(0);
            this.handleShow(message);
        }
    }


    public void attach(FragmentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message message) {
        if (paused) {
            // A copy is queued because the Looper recycles the original Message after
            // handleMessage returns.
            Message copy = new Message();
            copy.copyFrom(message);
            pendingMessages.add(copy);
        }
        else {
            this.handleShow(message);
        }
    }
}
