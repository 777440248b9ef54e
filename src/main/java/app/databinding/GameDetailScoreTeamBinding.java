/*
 * Fills the score views by hand instead of through a mapped array. The constructor finds each view
 * by id. setScore stores the model and marks bit 0x1, and invalidateAll marks bit 0x2.
 * executeBindings copies the model into the views when either bit is set. Both requests go through
 * requestRebind, so the copy happens on a later binding pass, not inside the setter. mDirtyFlags,
 * read and written under the lock on this, carries the pending bits between those calls.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ad.GameDetailScoreModel;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.frontend.game.GameDetailScoreTeamTextView;

/**
 * Binds a GameDetailScoreModel to layout_game_detail_score_team: both sides' name and score, the
 * score text, status, sub score and stadium. Each name view carries its side's link as its tag,
 * which GameDetailScoreTeamTextView opens when tapped.
 */
public class GameDetailScoreTeamBinding extends ViewDataBinding {

    @NonNull
    public final GameDetailScoreTeamTextView firstName;
    @NonNull
    public final TextView firstScore;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView secondScore;
    @NonNull
    public final GameDetailScoreTeamTextView secondName;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView subScore;
    @NonNull
    public final TextView stadium;

    @Nullable
    private GameDetailScoreModel mScore;

    /**
     * Every id must be present in the layout. findViewById returns null for a missing id, and the
     * first executeBindings with a model would then throw.
     */
    protected GameDetailScoreTeamBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.firstName = root.findViewById(R.id.game_detail_score_team_first_name);
        this.firstScore = root.findViewById(R.id.game_detail_score_team_first_score);
        this.scoreText = root.findViewById(R.id.game_detail_score_team_score_text);
        this.secondScore = root.findViewById(R.id.game_detail_score_team_second_score);
        this.secondName = root.findViewById(R.id.game_detail_score_team_second_name);
        this.status = root.findViewById(R.id.game_detail_score_team_status);
        this.subScore = root.findViewById(R.id.game_detail_score_team_sub_score);
        this.stadium = root.findViewById(R.id.game_detail_score_team_stadium);
        setRootTag(root);
        // mScore is still null at this point, so the pass requested here returns early and the
        // views keep the layout's own texts.
        invalidateAll();
    }

    @NonNull
    public static GameDetailScoreTeamBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the caller must add the binding's root to its hierarchy.
        View root = inflater.inflate(R.layout.layout_game_detail_score_team, null, false);
        return new GameDetailScoreTeamBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    public void setScore(@Nullable GameDetailScoreModel score) {
        // The model is stored before the flag is set, so a pass that sees bit 0x1 reads the new
        // model.
        this.mScore = score;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public GameDetailScoreModel getScore() {
        return mScore;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so setScore is the only way to supply a model.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameDetailScoreModel score = mScore;
        // Example: after setScore(model), the flags are 0x1 and the views are filled. After a
        // later setScore(null), the flags are 0x1 again but score is null, so the views keep the
        // previous texts instead of being cleared.
        if ((dirtyFlags & 0x3L) == 0 || score == null) {
            return;
        }
        firstName.setText(score.firstName);
        // The tag is the team's link; an empty string makes the tap do nothing.
        firstName.setTag(score.firstLink != null ? score.firstLink : "");
        firstScore.setText(score.firstScore);
        scoreText.setText(score.scoreText);
        secondScore.setText(score.secondScore);
        secondName.setText(score.secondName);
        secondName.setTag(score.secondLink != null ? score.secondLink : "");
        status.setText(score.status);
        subScore.setText(score.subScore);
        stadium.setText(score.stadium);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
