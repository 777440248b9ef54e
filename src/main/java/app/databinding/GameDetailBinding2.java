/*
 * Gives typed access to the score header views of layout_game_detail_header_j_score and holds the
 * DetailAdContent they show. The constructor sets fourteen views from its arguments. Four more
 * fields reuse two of those views under other names, so each pair is one object and a change
 * through either name appears on screen. The game detail enters through setGameDetail, which a
 * subclass implements, or through setItem, which forwards to it. getGameDetail and getItem both
 * read mGameDetail. The inflate and bind overloads work as on the other bindings, using this
 * header's layout id.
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

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * The score header of a game detail: both teams with logo, name and score, and the texts around them.
 */
public abstract class GameDetailBinding2 extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout gameDetailScoreArea;

    @NonNull
    public final android.widget.ImageView firstTeamLogo;

    @NonNull
    public final android.widget.TextView firstTeamScoreText;

    @NonNull
    public final android.widget.TextView captionText;

    @NonNull
    public final android.widget.TextView firstTeamNameText;

    @NonNull
    public final android.view.View gamePointDivider;

    @NonNull
    public final android.widget.TextView headlineText;

    @NonNull
    public final android.widget.ImageView secondTeamLogo;

    @NonNull
    public final android.widget.TextView secondTeamScoreText;

    @NonNull
    public final android.widget.TextView caption2Text;

    @NonNull
    public final android.widget.TextView secondTeamNameText;

    @NonNull
    public final android.widget.TextView subtitleText;

    @NonNull
    public final android.widget.TextView extraText;

    @NonNull
    public final android.widget.TextView descriptionText;

    /**
     * The team views under the names ScoreItemBuilder uses: home is the first team, away the
     * second.
     */
    @NonNull
    public final android.widget.TextView homeTeamName;
    @NonNull
    public final android.widget.ImageView homeTeamIcon;
    @NonNull
    public final android.widget.TextView awayTeamName;
    @NonNull
    public final android.widget.ImageView awayTeamIcon;

    /**
     * Nothing in this class assigns this field. Both getters return whatever value the subclass's
     * setGameDetail leaves here.
     */
    @Bindable
    protected app.ad.DetailAdContent mGameDetail;

    /**
     * Each view argument is stored in the field of the same name, so a subclass must pass the
     * views in exactly this order.
     */
    protected GameDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout gameDetailScoreArea
        , android.widget.ImageView firstTeamLogo
        , android.widget.TextView firstTeamScoreText
        , android.widget.TextView captionText
        , android.widget.TextView firstTeamNameText
        , android.view.View gamePointDivider
        , android.widget.TextView headlineText
        , android.widget.ImageView secondTeamLogo
        , android.widget.TextView secondTeamScoreText
        , android.widget.TextView caption2Text
        , android.widget.TextView secondTeamNameText
        , android.widget.TextView subtitleText
        , android.widget.TextView extraText
        , android.widget.TextView descriptionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameDetailScoreArea = gameDetailScoreArea;
        this.firstTeamLogo = firstTeamLogo;
        this.firstTeamScoreText = firstTeamScoreText;
        this.captionText = captionText;
        this.firstTeamNameText = firstTeamNameText;
        this.gamePointDivider = gamePointDivider;
        this.headlineText = headlineText;
        this.secondTeamLogo = secondTeamLogo;
        this.secondTeamScoreText = secondTeamScoreText;
        this.caption2Text = caption2Text;
        this.secondTeamNameText = secondTeamNameText;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
        this.descriptionText = descriptionText;
        // These assignments copy references and create no new views. homeTeamName is the same
        // TextView as firstTeamNameText, so text set through one shows through the other. The same
        // holds for the icons and for the away fields with the second team's views.
        this.homeTeamName = firstTeamNameText;
        this.homeTeamIcon = firstTeamLogo;
        this.awayTeamName = secondTeamNameText;
        this.awayTeamIcon = secondTeamLogo;
    }

    /**
     * The concrete subclass implements this. setItem also ends up here, so both names store the
     * model the same way.
     */
    public abstract void setGameDetail(@Nullable app.ad.DetailAdContent gameDetail);

    @Nullable
    public app.ad.DetailAdContent getGameDetail() {
        return mGameDetail;
    }

    /**
     * The game detail under the name ScoreItemBuilder uses (binding.item).
     */
    public void setItem(@Nullable app.ad.DetailAdContent item) {
        setGameDetail(item);
    }

    /**
     * Returns the same field as getGameDetail.
     */
    @Nullable
    public app.ad.DetailAdContent getItem() {
        return mGameDetail;
    }

    @NonNull
    public static GameDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GameDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects layout_game_detail_header_j_score, and the inflated result is cast
        // to this class. With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<GameDetailBinding2>inflateInternal(inflater, R.layout.layout_game_detail_header_j_score, root, attachToRoot, component);
    }

    @NonNull
    public static GameDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GameDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent, so the caller must attach the returned root view.
        return ViewDataBinding.<GameDetailBinding2>inflateInternal(inflater, R.layout.layout_game_detail_header_j_score, null, false, component);
    }

    public static GameDetailBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameDetailBinding2 bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a layout_game_detail_header_j_score hierarchy.
        return (GameDetailBinding2) bind(component, view, R.layout.layout_game_detail_header_j_score);
    }
}
