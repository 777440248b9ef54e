/*
 * Offers either to open the current game in a linked app, or to install that app, as opposed to
 * opening the score web page. show puts the game id, score URL, genre id and game date into the
 * arguments and records the promotion time. Button labels and the logging category both depend on
 * whether the linked app is installed; the labels are checked when the dialog is built and the
 * category on every resume. The binding is inflated in onCreateDialog before createDialog runs,
 * because setupContent uses it, and both the binding and the tracker are cleared in onDestroyView.
 * Cancelling opens the score page, the same as the negative button.
 */
package dialog;

import app.databinding.NpbAppPromotionDialogBinding;
import app.links.DeepLinkIntents;
import app.links.WebIntentBuilder;
import app.push.PromotionPrefs;
import app.tracking.A2aLogger;
import app.tracking.NotificationLog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class PromotionDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "b";

    /**
     * Valid only from onCreateDialog until onDestroyView; setupContent relies on it having been
     * inflated already.
     */
    private NpbAppPromotionDialogBinding binding;

    /**
     * Created in onResume and set to null in onDestroyView, so onClick works only while the
     * fragment is resumed.
     */
    private NotificationLog tracker;

    private DialogInterface.OnCancelListener createCancelListener() {
        return dialog -> PromotionDialog.this.onDialogCancel(dialog);
    }

    /**
     * Returns early when the arguments or the activity are missing, for example after detachment,
     * instead of failing in WebIntentBuilder or toIntent.
     */
    private void onDialogCancel(DialogInterface dialog) {
        if (getArguments() == null || getActivity() == null) {
            return;
        }
        startActivity(
                new WebIntentBuilder(getArguments().getString("score_url"))
                        .setClearTop().toIntent(getActivity()));
    }

    private void openScore() {
        if (getArguments() == null || getActivity() == null) {
            return;
        }
        startActivity(
                new WebIntentBuilder(getArguments().getString("score_url"))
                        .setClearTop().toIntent(getActivity()));
    }

    /**
     * The A2A flag is stored before branching, so it is set whether the user is sent into the game
     * or to the install path.
     */
    private void openGame() {

        PromotionPrefs.setGameA2aFlag(getContext());

        Intent intent;
        // A game deep link is built only when the linked app is installed and the arguments exist;
        // otherwise createAdjustIntentOne is used, which takes only the activity.
        if (DeepLinkIntents.isTextLiveInstalled(getContext()) && getArguments() != null) {
            intent =
                    DeepLinkIntents.createGameIntent(
                            getArguments().getString("game_id"),
                            getArguments().getString("genre_id"),
                            getArguments().getString("game_date")
                    );
            A2aLogger.logNpbDone(getContext());
        } else {
            intent = DeepLinkIntents.createAdjustIntentOne(getActivity());
        }
        startActivity(intent);
    }

    public static void show(
            Context context, String gameId, String scoreUrl, String genreId, String gameDate, FragmentManager fm) {

        Bundle arguments = new Bundle();
        arguments.putString("game_id", gameId);
        arguments.putString("score_url", scoreUrl);
        arguments.putString("genre_id", genreId);
        arguments.putString("game_date", gameDate);

        PromotionDialog x = new PromotionDialog();
        x.setArguments(arguments);
        x.show(fm, TAG);
        // The time is recorded as soon as show is requested, using the caller's context,
        // independent of when the fragment transaction actually runs.
        PromotionPrefs.setLastPromotionTime(context);
    }

    @Override
    protected void setupContent(Dialog dialog) {
        dialog.setContentView(binding.getRoot());

        binding.positiveButton.setOnClickListener(this);
        binding.negativeButton.setOnClickListener(this);
        dialog.setOnCancelListener(createCancelListener());

        // The same installed check decides both labels, so the dialog shows either the
        // cooperation/stop pair or the install/next pair.
        if (DeepLinkIntents.isTextLiveInstalled(getContext())) {
            binding.positiveButtonText.setText(R.string.promotion_dialog_cooperation);
            binding.negativeButton.setText(R.string.promotion_dialog_stop);
        } else {
            binding.positiveButtonText.setText(R.string.promotion_dialog_install);
            binding.negativeButton.setText(R.string.promotion_dialog_next);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons log through the tracker and then dismiss; a click on any other view only
        // dismisses.
        int id = v.getId();
        if (id == R.id.button_positive) {
            openGame();
            tracker.logNotificationDisabled();
        } else if (id == R.id.button_negative) {
            openScore();
            tracker.logNotificationEnabled();
        }
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the root becomes the dialog's content view in
        // setupContent.
        binding = NpbAppPromotionDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);
        return createDialog();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        tracker = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so returning after installing the app switches the
        // category from "install" to "link"; an impression is logged on each resume.
        if (DeepLinkIntents.isTextLiveInstalled(getContext())) {
            tracker = new NotificationLog(getContext(), "link");
        } else {
            tracker = new NotificationLog(getContext(), "install");
        }
        tracker.logNotificationImpressions();
    }
}
