/*
 * Base fragment for screens hosted by a YJSSBaseActivity, bundling activity-result launchers,
 * layout inflation, progress toggling, dialog and toolbar helpers. Most helpers reach the host
 * through getBaseActivity and do nothing when the fragment is detached. onResume asks the
 * YJSSApplication whether the app is returning to the foreground and, if so, calls the
 * onAppResumed hook for subclasses.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import event.ActivityResultEvent;

public class BaseFragment extends Fragment {
    /**
     * Launcher whose results are ignored; registered as a field initializer because the Activity
     * Result API requires registration before the fragment is created.
     */
    protected final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            BaseFragment::onEmptyResult
    );

    /**
     * Every result, whatever its result code, posts a sticky ActivityResultEvent, so subscribers
     * registered later still receive it.
     */
    protected final ActivityResultLauncher<Intent> eventResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            BaseFragment::postResultEvent
    );

    private static void onEmptyResult(final ActivityResult result) {
    }

    private static void postResultEvent(final ActivityResult result) {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ActivityResultEvent());
    }

    public void notifyActivity() {
        YJSSBaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        activity.refreshLoader();
    }

    /**
     * Opens simpleClass with NEW_TASK and CLEAR_TOP, so an existing instance in the task is
     * brought forward with the activities above it cleared.
     */
    public Intent createIntent(Class simpleClass, Bundle extras) {
        Intent intent = new Intent(getContext(), simpleClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(extras);
        return intent;
    }

    @Nullable
    public YJSSBaseActivity getBaseActivity() {
        // Null when detached; the cast throws if the host is not a YJSSBaseActivity.
        return (YJSSBaseActivity) getActivity();
    }

    // ローディング

    protected View inflateLayout(@LayoutRes int resource, ViewGroup root) {
        // Returns null when detached or when no inflater is available; with a non-null root the
        // inflated view is also attached to it.
        Context context = getBaseActivity();
        if (context == null) {
            return null;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return null;
        }
        return inflater.inflate(resource, root);
    }

    public void attachLayout(RelativeLayout layout) {
        if (getBaseActivity() == null) {
            return;
        }
        // Attaching calls hideProgress and detaching calls showProgress on the host.
        getBaseActivity().hideProgress(layout);
    }

    public void detachLayout(RelativeLayout layout) {
        if (getBaseActivity() == null) {
            return;
        }
        getBaseActivity().showProgress(layout);
    }

    // バックグランドからの復帰通知

    protected void onAppResumed() {}

    @Override
    public void onResume() {
        super.onResume();
        YJSSApplication app = (YJSSApplication) getActivity().getApplication();
        // onAppResumed runs only when the application reports a return to the foreground, not on
        // every resume.
        if (app.isReturningToForeground()) {
            onAppResumed();
        }
    }

    // ダイアログ
    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        // isAdded means a host activity is present, so getBaseActivity is non-null below.
        if (!isAdded()) {
            return;
        }
        getBaseActivity().showAlertDialog(title, message, positiveListener, negativeText, negativeListener, cancelListener);
    }


    // ツールバー

    public void setToolbarTitle(Toolbar toolbar, String title) {
        if (toolbar == null) {
            return;
        }
        // The toolbar must contain a view with id toolbar_title; it is made visible each time a
        // title is set.
        TextView titleTextView = toolbar.findViewById(R.id.toolbar_title);
        titleTextView.setText(title);
        titleTextView.setVisibility(View.VISIBLE);
    }
}
