/*
 * Declares the view references and bindable ScoreMatch for the item_score_game layout: two
 * parallel sets of views prefixed first and second, a centre score area, status and start-time
 * text, and pk score views. A subclass finds the 29 views and passes them in order to the
 * protected constructor. setItem is left to subclasses, while getItem reads back mItem. Callers
 * create the binding through inflate and reach the views through the public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ad.ScoreMatch;
import jp.co.weltalin.android.sports.sportsnavi.R;

public abstract class ItemScoreGameBinding extends ViewDataBinding {

    /**
     * Read by getItem; it stays null until a subclass's setItem stores a value, and being Bindable
     * allows change notifications for it.
     */
    @Bindable
    protected ScoreMatch mItem;
    /**
     * The root RelativeLayout is passed in like any other view and exposed as a public field, as
     * the first view argument.
     */
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.FrameLayout scoreGameCenter;
    /**
     * The first-side views are a plain View for colour, flag and logo ImageViews, an image-area
     * FrameLayout, and line, point and team-name TextViews. The second* fields repeat the same set
     * of types.
     */
    @NonNull
    public final android.view.View scoreGameFirstColor;
    @NonNull
    public final android.widget.ImageView scoreGameFirstFlag;
    @NonNull
    public final android.widget.FrameLayout scoreGameFirstImageArea;
    @NonNull
    public final android.widget.TextView firstLineText;
    @NonNull
    public final android.widget.ImageView scoreGameFirstLogo;
    @NonNull
    public final android.widget.TextView firstPointText;
    @NonNull
    public final android.widget.TextView firstTeamNameText;
    @NonNull
    public final android.widget.LinearLayout scoreGameLine;
    @NonNull
    public final android.widget.TextView scoreGameLiveLabel;
    @NonNull
    public final android.widget.LinearLayout pointArea;
    @NonNull
    public final android.widget.TextView scoreGamePointDivider;
    @NonNull
    public final android.widget.LinearLayout scoreGameScoreArea;
    @NonNull
    public final android.view.View scoreGameSecondColor;
    @NonNull
    public final android.widget.ImageView scoreGameSecondFlag;
    @NonNull
    public final android.widget.FrameLayout scoreGameSecondImageArea;
    @NonNull
    public final android.widget.TextView secondLineText;
    @NonNull
    public final android.widget.ImageView scoreGameSecondLogo;
    @NonNull
    public final android.widget.TextView secondPointText;
    @NonNull
    public final android.widget.TextView secondTeamNameText;
    @NonNull
    public final android.widget.TextView statsLineText;
    @NonNull
    public final android.widget.TextView statusText;
    /**
     * teamLogoHome and teamLogoAway are ImageViews separate from the first and second logo fields;
     * nothing in this type links the two pairs.
     */
    @NonNull
    public final android.widget.ImageView teamLogoHome;
    @NonNull
    public final android.widget.ImageView teamLogoAway;
    @NonNull
    public final android.widget.TextView startTimeText;
    /**
     * pkScoreText, pkScoreArea and scorePkPoint are the last three constructor arguments, in that
     * order.
     */
    @NonNull
    public final android.widget.TextView pkScoreText;
    @NonNull
    public final android.widget.FrameLayout pkScoreArea;
    @NonNull
    public final android.widget.LinearLayout scorePkPoint;
    /**
     * The 29 view parameters are positional. Many share a type (TextView, ImageView, FrameLayout,
     * LinearLayout), so a reordering still compiles and binds the wrong view, such as firstTeamNameText
     * for pkScoreText.
     */
    protected ItemScoreGameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.FrameLayout scoreGameCenter
        , android.view.View scoreGameFirstColor
        , android.widget.ImageView scoreGameFirstFlag
        , android.widget.FrameLayout scoreGameFirstImageArea
        , android.widget.TextView firstLineText
        , android.widget.ImageView scoreGameFirstLogo
        , android.widget.TextView firstPointText
        , android.widget.TextView firstTeamNameText
        , android.widget.LinearLayout scoreGameLine
        , android.widget.TextView scoreGameLiveLabel
        , android.widget.LinearLayout pointArea
        , android.widget.TextView scoreGamePointDivider
        , android.widget.LinearLayout scoreGameScoreArea
        , android.view.View scoreGameSecondColor
        , android.widget.ImageView scoreGameSecondFlag
        , android.widget.FrameLayout scoreGameSecondImageArea
        , android.widget.TextView secondLineText
        , android.widget.ImageView scoreGameSecondLogo
        , android.widget.TextView secondPointText
        , android.widget.TextView secondTeamNameText
        , android.widget.TextView statsLineText
        , android.widget.TextView statusText
        , android.widget.ImageView teamLogoHome
        , android.widget.ImageView teamLogoAway
        , android.widget.TextView startTimeText
        , android.widget.TextView pkScoreText
        , android.widget.FrameLayout pkScoreArea
        , android.widget.LinearLayout scorePkPoint
    ) {
        // The base constructor runs first with the binding component, root and observed field
        // count; the assignments after it only store the references passed in.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.scoreGameCenter = scoreGameCenter;
        this.scoreGameFirstColor = scoreGameFirstColor;
        this.scoreGameFirstFlag = scoreGameFirstFlag;
        this.scoreGameFirstImageArea = scoreGameFirstImageArea;
        this.firstLineText = firstLineText;
        this.scoreGameFirstLogo = scoreGameFirstLogo;
        this.firstPointText = firstPointText;
        this.firstTeamNameText = firstTeamNameText;
        this.scoreGameLine = scoreGameLine;
        this.scoreGameLiveLabel = scoreGameLiveLabel;
        this.pointArea = pointArea;
        this.scoreGamePointDivider = scoreGamePointDivider;
        this.scoreGameScoreArea = scoreGameScoreArea;
        this.scoreGameSecondColor = scoreGameSecondColor;
        this.scoreGameSecondFlag = scoreGameSecondFlag;
        this.scoreGameSecondImageArea = scoreGameSecondImageArea;
        this.secondLineText = secondLineText;
        this.scoreGameSecondLogo = scoreGameSecondLogo;
        this.secondPointText = secondPointText;
        this.secondTeamNameText = secondTeamNameText;
        this.statsLineText = statsLineText;
        this.statusText = statusText;
        this.teamLogoHome = teamLogoHome;
        this.teamLogoAway = teamLogoAway;
        this.startTimeText = startTimeText;
        this.pkScoreText = pkScoreText;
        this.pkScoreArea = pkScoreArea;
        this.scorePkPoint = scorePkPoint;
    }

    /**
     * Left to subclasses; getItem below only returns whatever they stored in mItem.
     */
    public abstract void setItem(@Nullable ScoreMatch Item);

    @Nullable
    public ScoreMatch getItem() {
        return mItem;
    }

    @NonNull
    public static ItemScoreGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemScoreGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the result of inflateInternal for item_score_game; the cast throws
        // ClassCastException if that layout maps to a binding outside this type.
        return (ItemScoreGameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_score_game, root, attachToRoot, component);
    }

}
