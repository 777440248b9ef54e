/*
 * Binds a score model to a game detail header: team names, scores, period, status and a time line,
 * with each team's link stored as a tag on its score view. Setting the model or invalidating marks
 * bits in mDirtyFlags and requests a rebind. The library later calls executeBindings, which takes
 * and clears the flags under the lock; when either low bit is set, it pushes every model field
 * into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ad.GameDetailScoreModel;
import app.ad.VideoAdContent;
import jp.co.weltalin.android.sports.sportsnavi.frontend.game.GameDetailScoreTeamTextView;

public class GameDetailScoreBinding extends GameDetailHeaderWsScoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 1 means the model changed and bit 2 means a full rebind. Starting at -1 sets every bit
     * until the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1L;

    public GameDetailScoreBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings collects the views under root into an eight-slot array, and the private
        // constructor picks each view out by its index.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private GameDetailScoreBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 0, (TextView)objects[3], (GameDetailScoreTeamTextView)objects[5], (TextView)objects[4], (GameDetailScoreTeamTextView)objects[6], (TextView)objects[1], (TextView)objects[7], (TextView)objects[2]);
        // Clears the tags that mapBindings used to find each view. The two score views get link
        // tags again in executeBindings.
        this.homeLabel.setTag((Object)null);
        this.homeScore.setTag((Object)null);
        this.awayLabel.setTag((Object)null);
        this.awayScore.setTag((Object)null);
        this.periodText.setTag((Object)null);
        this.statusText.setTag((Object)null);
        this.timeText.setTag((Object)null);
        this.mboundView0 = (LinearLayout)objects[0];
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, which drops any pending model bit; bit 2 alone already makes
            // executeBindings rebind every view.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        switch(variableId) {
        // Id 13 is also the id setScoreModel reports to listeners. Any other id leaves handled
        // false, so the caller knows the variable was ignored.
        case 13:
            this.setScoreModel((VideoAdContent)variable);
            break;
        default:
            handled = false;
        }

        return handled;
    }

    @Override
    public void setScoreModel(@Nullable VideoAdContent model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a change made during this
            // pass sets fresh bits and gets its own later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        GameDetailScoreModel model = this.model;
        String awayScoreTag = null;
        String status = null;
        String time = null;
        String awayScore = null;
        String homeScoreTag = null;
        String homeLabel = null;
        String awayLabel = null;
        String period = null;
        String homeScore = null;
        // With a null model every string stays null, so all seven text views are set to null and
        // both link tags are removed.
        if ((dirtyFlags & 3L) != 0L && model != null) {
            awayScoreTag = model.secondLink;
            status = model.status;
            // timeText shows the model's stadium field, and periodText shows its subScore.
            time = model.stadium;
            awayScore = model.secondScore;
            homeScoreTag = model.firstLink;
            homeLabel = model.firstName;
            awayLabel = model.secondName;
            period = model.subScore;
            homeScore = model.firstScore;
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.homeLabel, homeLabel);
            this.homeScore.setTag(homeScoreTag);
            TextViewBindingAdapter.setText(this.homeScore, homeScore);
            TextViewBindingAdapter.setText(this.awayLabel, awayLabel);
            this.awayScore.setTag(awayScoreTag);
            TextViewBindingAdapter.setText(this.awayScore, awayScore);
            TextViewBindingAdapter.setText(this.periodText, period);
            TextViewBindingAdapter.setText(this.statusText, status);
            TextViewBindingAdapter.setText(this.timeText, time);
        }

    }
}
