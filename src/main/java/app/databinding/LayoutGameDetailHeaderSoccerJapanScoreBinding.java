/*
 * Exposes the soccer score header layout as twelve public view fields: the score area, arrow, team
 * names, score texts with their frames, logo, and the status, period and time texts. The subclass
 * finds these views and passes them to the protected constructor in a fixed order, and the
 * constructor assigns each to its field once. A LinkAdContent can be stored through the abstract
 * setModel and read back with getModel. The public fields give callers direct access to each view.
 * The factories resolve the layout_game_detail_header_soccer_japan_score id through
 * ViewDataBinding.inflateInternal or the static bind.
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
 * The soccer score header: teams, scores with their frames, the logo, and status, period and time.
 */
public abstract class LayoutGameDetailHeaderSoccerJapanScoreBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout gameDetailScoreArea;

    @NonNull
    public final android.widget.ImageView arrowImage;

    @NonNull
    public final android.widget.FrameLayout awayScoreFrame;

    @NonNull
    public final android.widget.TextView awayScore;

    @NonNull
    public final android.widget.TextView awayTeamName;

    @NonNull
    public final android.widget.ImageView logoImage;

    @NonNull
    public final android.widget.FrameLayout homeScoreFrame;

    @NonNull
    public final android.widget.TextView homeScore;

    @NonNull
    public final android.widget.TextView homeTeamName;

    @NonNull
    public final android.widget.TextView periodText;

    @NonNull
    public final android.widget.TextView statusText;

    @NonNull
    public final android.widget.TextView timeText;

    /**
     * Read by getModel and written only through the subclass's setModel; it stays null until a
     * model is set.
     */
    @Bindable
    protected app.ad.LinkAdContent model;

    /**
     * Argument order must match the order in which the subclass passes the views it found;
     * swapping two TextView arguments still compiles but puts each view in the wrong field.
     */
    protected LayoutGameDetailHeaderSoccerJapanScoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout gameDetailScoreArea
        , android.widget.ImageView arrowImage
        , android.widget.FrameLayout awayScoreFrame
        , android.widget.TextView awayScore
        , android.widget.TextView awayTeamName
        , android.widget.ImageView logoImage
        , android.widget.FrameLayout homeScoreFrame
        , android.widget.TextView homeScore
        , android.widget.TextView homeTeamName
        , android.widget.TextView periodText
        , android.widget.TextView statusText
        , android.widget.TextView timeText
    ) {
        // The parent constructor runs first, then each view is stored; nothing here binds data, so
        // the fields are only references into the inflated tree.
        super(_bindingComponent, _root, _localFieldCount);
        this.gameDetailScoreArea = gameDetailScoreArea;
        this.arrowImage = arrowImage;
        this.awayScoreFrame = awayScoreFrame;
        this.awayScore = awayScore;
        this.awayTeamName = awayTeamName;
        this.logoImage = logoImage;
        this.homeScoreFrame = homeScoreFrame;
        this.homeScore = homeScore;
        this.homeTeamName = homeTeamName;
        this.periodText = periodText;
        this.statusText = statusText;
        this.timeText = timeText;
    }

    /**
     * Null is allowed; how a model reaches the views is left to the subclass.
     */
    public abstract void setModel(@Nullable app.ad.LinkAdContent model);

    @Nullable
    public app.ad.LinkAdContent getModel() {
        return model;
    }

    @NonNull
    public static LayoutGameDetailHeaderSoccerJapanScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutGameDetailHeaderSoccerJapanScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the header is already inside root when the binding is returned.
        return ViewDataBinding.<LayoutGameDetailHeaderSoccerJapanScoreBinding>inflateInternal(inflater, R.layout.layout_game_detail_header_soccer_japan_score, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutGameDetailHeaderSoccerJapanScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutGameDetailHeaderSoccerJapanScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates the header detached; the caller must add it to a parent before it is laid out.
        return ViewDataBinding.<LayoutGameDetailHeaderSoccerJapanScoreBinding>inflateInternal(inflater, R.layout.layout_game_detail_header_soccer_japan_score, null, false, component);
    }

    public static LayoutGameDetailHeaderSoccerJapanScoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutGameDetailHeaderSoccerJapanScoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from the soccer score header layout.
        return (LayoutGameDetailHeaderSoccerJapanScoreBinding) bind(component, view, R.layout.layout_game_detail_header_soccer_japan_score);
    }
}
