/*
 * Fills a game score header from a model: team names, scores, status, period and a time text, plus
 * tags on the logo, arrow and score views. setVariable with id 13 or setModel stores the model,
 * sets dirty bit 0x1, notifies property 13 and requests a rebind, while invalidateAll sets bit 0x2
 * instead. When executeBindings runs it snapshots and clears the flags under the lock, copies the
 * model's fields into locals and writes every view if either bit was set. The flags are the only
 * state shared between the setters and the binding pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.GameDetailScoreModel;
import app.ad.LinkAdContent;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class GameDetailScoreBindingImpl extends LayoutGameDetailHeaderSoccerJapanScoreBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    static {
        sIncludes = null;
        sViewIds = new android.util.SparseIntArray();
        // Views with no binding expression get slots 10 to 12, the nine bound views take slots 1
        // to 9 and the root slot 0, hence 13 slots.
        sViewIds.put(R.id.game_detail_score_area, 10);
        sViewIds.put(R.id.game_first_logo_area, 11);
        sViewIds.put(R.id.game_second_logo_area, 12);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public GameDetailScoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewIds));
    }
    private GameDetailScoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // mapBindings found these views by their tags, and clearing them frees the tag that
        // executeBindings later sets on four of these views.
        this.logoImage.setTag(null);
        this.homeTeamName.setTag(null);
        this.homeScore.setTag(null);
        this.arrowImage.setTag(null);
        this.awayTeamName.setTag(null);
        this.awayScore.setTag(null);
        this.statusText.setTag(null);
        this.periodText.setTag(null);
        this.timeText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with 0x2, so the constructor's call turns the initial
                // all-ones value into just this bit.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 13 is the model, and any other id returns false and changes nothing.
        if (13 == variableId) {
            setModel((LinkAdContent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable LinkAdContent Model) {
        this.model = Model;
        synchronized(this) {
            // ORed so a pending invalidateAll bit survives: starting from the constructor's 0x2,
            // setModel leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass sets a
            // fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        GameDetailScoreModel model = this.model;
        java.lang.String modelPeriod = null;
        java.lang.String modelAwayTag = null;
        java.lang.String modelTime = null;
        java.lang.String modelAwayScore = null;
        java.lang.String modelHomeTag = null;
        java.lang.String modelHomeTeamName = null;
        java.lang.String modelAwayTeamName = null;
        java.lang.String modelStatus = null;
        java.lang.String modelHomeScore = null;

        // 0x3 covers both bits, so either a new model or invalidateAll reaches here, and with a
        // null model every local stays null and the views below get null text and tags.
        if ((dirtyFlags & 0x3L) != 0) {

                // The local names follow the views they fill: subScore goes to the period text,
                // stadium to the time text, and firstLink and secondLink become the home and away
                // tags.
                if (model != null) {
                    // read model.subScore
                    modelPeriod = model.subScore;
                    // read model.secondLink
                    modelAwayTag = model.secondLink;
                    // read model.stadium
                    modelTime = model.stadium;
                    // read model.secondScore
                    modelAwayScore = model.secondScore;
                    // read model.firstLink
                    modelHomeTag = model.firstLink;
                    // read model.firstName
                    modelHomeTeamName = model.firstName;
                    // read model.secondName
                    modelAwayTeamName = model.secondName;
                    // read model.status
                    modelStatus = model.status;
                    // read model.firstScore
                    modelHomeScore = model.firstScore;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The logo and the home score both get firstLink as tag, and the arrow image and the
            // away score both get secondLink.
            this.logoImage.setTag(modelHomeTag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeTeamName, modelHomeTeamName);
            this.homeScore.setTag(modelHomeTag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeScore, modelHomeScore);
            this.arrowImage.setTag(modelAwayTag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayTeamName, modelAwayTeamName);
            this.awayScore.setTag(modelAwayTag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayScore, modelAwayScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, modelStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.periodText, modelPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, modelTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
