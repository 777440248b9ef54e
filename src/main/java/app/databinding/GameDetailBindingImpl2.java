/*
 * Binds one DetailAdContent to a game detail row: two team names, scores, logos and link tags,
 * plus headline, caption, status, stadium and sub-score texts. setGameDetail stores the object,
 * sets bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings then takes and clears those bits under the lock and, if either is set, copies
 * the detail's fields and writes every view in one pass. onFieldChange always returns false, so
 * the detail's fields are not observed: changing the object in place only shows after
 * setGameDetail or invalidateAll runs again.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ad.DetailAdContent;
import app.article2.BindingAdapters;
import jp.co.weltalin.android.sports.sportsnavi.R;

public class GameDetailBindingImpl2 extends GameDetailBinding2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that get no bound value are looked up by id: the point divider goes to slot 13 and the
     * score area to slot 14.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIds = new android.util.SparseIntArray();
    static {
        sViewIds.put(R.id.game_point_divider, 13);
        sViewIds.put(R.id.game_detail_score_area, 14);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * mapBindings fills a 15-slot array, indexes 0 to 14, which the private constructor unpacks by
     * index into the parent's view fields.
     */
    public GameDetailBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewIds));
    }
    private GameDetailBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags the views carried from inflation leaves the links set in
        // executeBindings as the only tags on the logo and name views.
        this.firstTeamLogo.setTag(null);
        this.firstTeamScoreText.setTag(null);
        this.captionText.setTag(null);
        this.firstTeamNameText.setTag(null);
        this.headlineText.setTag(null);
        this.secondTeamLogo.setTag(null);
        this.secondTeamScoreText.setTag(null);
        this.caption2Text.setTag(null);
        this.secondTeamNameText.setTag(null);
        this.subtitleText.setTag(null);
        this.extraText.setTag(null);
        this.descriptionText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x2 and schedules a pass, so the
        // first bind writes every view even before any detail is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment drops a pending 0x1, which loses nothing because executeBindings tests
        // the two bits together with mask 0x3.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false and leaves the detail as it
        // was, and a value of the wrong type fails the cast with ClassCastException.
        if (13 == variableId) {
            setGameDetail((DetailAdContent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGameDetail(@Nullable DetailAdContent GameDetail) {
        this.mGameDetail = GameDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 13 are told first, then requestRebind schedules executeBindings
        // instead of binding at once.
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
        // Taking and clearing the bits under the same lock as the setters means a setter that runs
        // during a pass sets its bit again and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String gameDetailSecondTeamLogoUrl = null;
        java.lang.String gameDetailDescription = null;
        java.lang.String gameDetailHeadline = null;
        java.lang.String gameDetailFirstTeamId = null;
        java.lang.String gameDetailCaption = null;
        java.lang.String gameDetailCaption2 = null;
        java.lang.String gameDetailFirstTeamName = null;
        java.lang.String gameDetailExtra = null;
        java.lang.String gameDetailSecondTeamId = null;
        java.lang.String gameDetailSecondTeamScore = null;
        java.lang.String gameDetailFirstTeamLogoUrl = null;
        java.lang.String gameDetailSecondTeamName = null;
        java.lang.String gameDetailFirstTeamScore = null;
        java.lang.String gameDetailSubtitle = null;
        // A null detail leaves all fourteen strings null, which blanks every text and sets every
        // link tag to null.
        DetailAdContent gameDetail = mGameDetail;

        if ((dirtyFlags & 0x3L) != 0) {
            if (gameDetail != null) {
                // The second team's logo loads linkUrl and the first team's loads subline;
                // imageUrl fills the caption text and subScore the description text.
                gameDetailSecondTeamLogoUrl = gameDetail.linkUrl;
                gameDetailDescription = gameDetail.subScore;
                gameDetailHeadline = gameDetail.headline;
                gameDetailFirstTeamId = gameDetail.firstLink;
                gameDetailCaption = gameDetail.imageUrl;
                gameDetailCaption2 = gameDetail.badge;
                gameDetailFirstTeamName = gameDetail.firstName;
                gameDetailExtra = gameDetail.stadium;
                gameDetailSecondTeamId = gameDetail.secondLink;
                gameDetailSecondTeamScore = gameDetail.secondScore;
                gameDetailFirstTeamLogoUrl = gameDetail.subline;
                gameDetailSecondTeamName = gameDetail.secondName;
                gameDetailFirstTeamScore = gameDetail.firstScore;
                gameDetailSubtitle = gameDetail.status;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each logo and name view carries its side's link as the tag, or null without a
            // detail.
            this.firstTeamLogo.setTag(gameDetailFirstTeamId);
            // The same URL feeds both the image load and bindVisibilityByValue for that logo.
            BindingAdapters.bindAdjustImage(this.firstTeamLogo, gameDetailFirstTeamLogoUrl);
            BindingAdapters.bindVisibilityByValue(this.firstTeamLogo, gameDetailFirstTeamLogoUrl);
            TextViewBindingAdapter.setText(this.firstTeamScoreText, gameDetailFirstTeamScore);
            TextViewBindingAdapter.setText(this.captionText, gameDetailCaption);
            this.firstTeamNameText.setTag(gameDetailFirstTeamId);
            TextViewBindingAdapter.setText(this.firstTeamNameText, gameDetailFirstTeamName);
            TextViewBindingAdapter.setText(this.headlineText, gameDetailHeadline);
            this.secondTeamLogo.setTag(gameDetailSecondTeamId);
            BindingAdapters.bindAdjustImage(this.secondTeamLogo, gameDetailSecondTeamLogoUrl);
            BindingAdapters.bindVisibilityByValue(this.secondTeamLogo, gameDetailSecondTeamLogoUrl);
            TextViewBindingAdapter.setText(this.secondTeamScoreText, gameDetailSecondTeamScore);
            TextViewBindingAdapter.setText(this.caption2Text, gameDetailCaption2);
            this.secondTeamNameText.setTag(gameDetailSecondTeamId);
            TextViewBindingAdapter.setText(this.secondTeamNameText, gameDetailSecondTeamName);
            TextViewBindingAdapter.setText(this.subtitleText, gameDetailSubtitle);
            TextViewBindingAdapter.setText(this.extraText, gameDetailExtra);
            TextViewBindingAdapter.setText(this.descriptionText, gameDetailDescription);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x2 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
