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

/**
 * Holder for a match row exposing 29 views directly. The ScoreMatch is applied by the concrete
 * binding.
 */
public abstract class ItemScoreGameBinding extends ViewDataBinding {

    @Bindable
    protected ScoreMatch mItem;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.FrameLayout homeLogoFrame;
    @NonNull
    public final android.view.View homeDivider;
    @NonNull
    public final android.widget.ImageView homeLogo;
    @NonNull
    public final android.widget.FrameLayout awayLogoFrame;
    @NonNull
    public final android.widget.TextView homeTeamName;
    @NonNull
    public final android.widget.ImageView awayLogo;
    @NonNull
    public final android.widget.TextView awayTeamName;
    @NonNull
    public final android.widget.TextView homeScore;
    @NonNull
    public final android.widget.LinearLayout statusLayout;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.LinearLayout scoreLayout;
    @NonNull
    public final android.widget.TextView scoreText;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.FrameLayout iconFrame;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageView arrowImage;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView venueText;
    @NonNull
    public final android.widget.TextView leagueText;
    @NonNull
    public final android.widget.ImageView teamLogoHome;
    @NonNull
    public final android.widget.ImageView teamLogoAway;
    @NonNull
    public final android.widget.TextView homeScoreText;
    @NonNull
    public final android.widget.TextView awayScoreText;
    @NonNull
    public final android.widget.FrameLayout badgeFrame;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    /**
     * The 29 view parameters are positional. Many share a type (TextView, ImageView, FrameLayout,
     * LinearLayout), so a reordering still compiles and binds the wrong view, such as homeScore
     * for awayScoreText.
     */
    protected ItemScoreGameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.FrameLayout homeLogoFrame
        , android.view.View homeDivider
        , android.widget.ImageView homeLogo
        , android.widget.FrameLayout awayLogoFrame
        , android.widget.TextView homeTeamName
        , android.widget.ImageView awayLogo
        , android.widget.TextView awayTeamName
        , android.widget.TextView homeScore
        , android.widget.LinearLayout statusLayout
        , android.widget.TextView statusText
        , android.widget.LinearLayout scoreLayout
        , android.widget.TextView scoreText
        , android.widget.LinearLayout contentLayout
        , android.view.View divider
        , android.widget.ImageView iconImage
        , android.widget.FrameLayout iconFrame
        , android.widget.TextView subtitleText
        , android.widget.ImageView arrowImage
        , android.widget.TextView dateText
        , android.widget.TextView timeText
        , android.widget.TextView venueText
        , android.widget.TextView leagueText
        , android.widget.ImageView teamLogoHome
        , android.widget.ImageView teamLogoAway
        , android.widget.TextView homeScoreText
        , android.widget.TextView awayScoreText
        , android.widget.FrameLayout badgeFrame
        , android.widget.LinearLayout bottomLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.homeLogoFrame = homeLogoFrame;
        this.homeDivider = homeDivider;
        this.homeLogo = homeLogo;
        this.awayLogoFrame = awayLogoFrame;
        this.homeTeamName = homeTeamName;
        this.awayLogo = awayLogo;
        this.awayTeamName = awayTeamName;
        this.homeScore = homeScore;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.scoreLayout = scoreLayout;
        this.scoreText = scoreText;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.iconImage = iconImage;
        this.iconFrame = iconFrame;
        this.subtitleText = subtitleText;
        this.arrowImage = arrowImage;
        this.dateText = dateText;
        this.timeText = timeText;
        this.venueText = venueText;
        this.leagueText = leagueText;
        this.teamLogoHome = teamLogoHome;
        this.teamLogoAway = teamLogoAway;
        this.homeScoreText = homeScoreText;
        this.awayScoreText = awayScoreText;
        this.badgeFrame = badgeFrame;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Nullable: the concrete binding must handle a null match.
     */
    public abstract void setItem(@Nullable ScoreMatch Item);

    @Nullable
    public ScoreMatch getItem() {
        return mItem;
    }

    @NonNull
    public static ItemScoreGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component; the four-argument overload takes an explicit
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemScoreGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while item_score_game maps to this binding type.
        return (ItemScoreGameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_score_game, root, attachToRoot, component);
    }

}
