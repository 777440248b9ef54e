/*
 * Binds one ScoreMatch to a score row: team names and sub names, points or start time, two text
 * lines, stats, status, penalty score, an icon driven by the ticket resource and a broadcast
 * block. setItem stores the match and sets bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears those bits under the lock and, when either is set, reads the
 * match, its detail, both teams and its broadcast. It turns emptiness into View visibility (0
 * VISIBLE, 4 INVISIBLE, 8 GONE) and writes all views in one pass. A null part blanks only its own
 * views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ad.Broadcast;
import app.ad.ScoreGameDetail;
import app.ad.ScoreGameTeam;
import app.ad.ScoreMatch;
import app.article2.BindingAdapters;
import jp.co.weltalin.android.sports.sportsnavi.R;

public class ScoreGameBindingImpl extends ItemScoreGameBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no bound value are looked up by id into slots 21 to 35; slots 0 to 20 hold the
     * root and the views given values or visibility here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIds = new android.util.SparseIntArray();
    static {
        sViewIds.put(R.id.score_game_line, 21);
        sViewIds.put(R.id.score_game_live_label, 22);
        sViewIds.put(R.id.score_game_score_area, 23);
        sViewIds.put(R.id.score_game_team_result, 24);
        sViewIds.put(R.id.score_game_center, 25);
        sViewIds.put(R.id.score_game_point_divider, 26);
        sViewIds.put(R.id.score_game_first_image_area, 27);
        sViewIds.put(R.id.score_game_first_logo, 28);
        sViewIds.put(R.id.score_game_first_flag, 29);
        sViewIds.put(R.id.score_game_first_color, 30);
        sViewIds.put(R.id.score_game_second_image_area, 31);
        sViewIds.put(R.id.score_game_second_logo, 32);
        sViewIds.put(R.id.score_game_second_flag, 33);
        sViewIds.put(R.id.score_game_second_color, 34);
        sViewIds.put(R.id.score_pk_point, 35);
    }
    /**
     * These seven views are bound here but not kept by the parent class: the two team sub names
     * and the broadcast block with its two labels and two names.
     */
    @NonNull
    private final android.widget.TextView firstTeamSubNameText;
    @NonNull
    private final android.widget.TextView secondTeamSubNameText;
    @NonNull
    private final android.widget.LinearLayout broadcastArea;
    @NonNull
    private final android.widget.TextView tvCastLabel;
    @NonNull
    private final android.widget.TextView tvCastNameText;
    @NonNull
    private final android.widget.TextView netCastLabel;
    @NonNull
    private final android.widget.TextView netCastNameText;

    public ScoreGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 36 slots cover indexes 0 to 35, the highest being slot 35 for the penalty point
        // area.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewIds));
    }
    private ScoreGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[25]
            , (android.view.View) bindings[30]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[23]
            , (android.view.View) bindings[34]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[35]
            );
        // Each of these views is cast from its slot and its inflation tag cleared; the root
        // layout's tag is later reused to hold the match itself.
        this.firstTeamSubNameText = (android.widget.TextView) bindings[10];
        this.firstTeamSubNameText.setTag(null);
        this.secondTeamSubNameText = (android.widget.TextView) bindings[12];
        this.secondTeamSubNameText.setTag(null);
        this.broadcastArea = (android.widget.LinearLayout) bindings[16];
        this.broadcastArea.setTag(null);
        this.tvCastLabel = (android.widget.TextView) bindings[17];
        this.tvCastLabel.setTag(null);
        this.tvCastNameText = (android.widget.TextView) bindings[18];
        this.tvCastNameText.setTag(null);
        this.netCastLabel = (android.widget.TextView) bindings[19];
        this.netCastLabel.setTag(null);
        this.netCastNameText = (android.widget.TextView) bindings[20];
        this.netCastNameText.setTag(null);
        this.rootLayout.setTag(null);
        this.firstLineText.setTag(null);
        this.firstPointText.setTag(null);
        this.firstTeamNameText.setTag(null);
        this.pointArea.setTag(null);
        this.secondLineText.setTag(null);
        this.secondPointText.setTag(null);
        this.secondTeamNameText.setTag(null);
        this.statusText.setTag(null);
        this.statsLineText.setTag(null);
        this.teamLogoAway.setTag(null);
        this.startTimeText.setTag(null);
        this.pkScoreText.setTag(null);
        this.pkScoreArea.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2 and schedules a pass, so every view is
        // written once even before a match is set.
        invalidateAll();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted; other ids return false, and a value of the wrong type
        // fails the cast.
        if (7 == variableId) {
            setItem((ScoreMatch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ScoreMatch Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear share the setters' lock, so a setItem during this pass sets bit 0x1
        // again and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScoreMatch item = mItem;
        // Bits 0x1 (new match) and 0x2 (invalidate all) are the only inputs; every higher bit in
        // the local copy is set inside this method.
        long itemDirty = dirtyFlags & 0x3L;
        java.lang.String secondLine;
        boolean firstLineEmpty;
        boolean secondLineEmpty;
        java.lang.String secondPoint;
        java.lang.String firstPoint;
        int startTimeVisibility;
        int broadcastVisibility;
        java.lang.String status;
        java.lang.String startTime;
        java.lang.String secondTeamName;
        int ticketIconVisibility;
        java.lang.String firstTeamName;
        int pointAreaVisibility;
        java.lang.String pkScore;
        java.lang.String secondTeamSubName;
        java.lang.String firstTeamSubName;
        int firstTeamSubNameVisibility;
        int firstLineVisibility;
        int secondLineVisibility;
        boolean secondPointEmpty;
        int pkScoreVisibility;
        boolean firstPointEmpty;
        int secondTeamSubNameVisibility;
        int firstPointVisibility;
        java.lang.String firstLine;
        boolean statsLineEmpty;
        int secondPointVisibility;
        int statusColor;
        int statsLineVisibility;
        java.lang.String tvCastName;
        java.lang.String netCastName;

        if (itemDirty != 0) {
            java.lang.String statsLine;
            ScoreGameDetail detail;
            ScoreGameTeam secondTeam;
            int ticketIcon;
            java.lang.String linkUrl;
            Broadcast broadcast;
            ScoreGameTeam firstTeam;
            // A null match makes every part null and the ticket icon 0, which leads to empty
            // lines, hidden broadcast, no ticket icon and shouldShowTime false below.
            if (item != null) {
                firstLine = item.getFirstLine();
                statsLine = item.getStatsLine();
                status = item.getStatus();
                detail = item.getDetail();
                secondTeam = item.getSecondTeam();
                secondLine = item.getSecondLine();
                ticketIcon = item.getTicketIconResource();
                linkUrl = item.getLinkUrl();
                broadcast = item.getBroadcast();
                firstTeam = item.getFirstTeam();
            }
            else {
                firstLine = null;
                statsLine = null;
                status = null;
                detail = null;
                secondTeam = null;
                secondLine = null;
                ticketIcon = 0;
                linkUrl = null;
                broadcast = null;
                firstTeam = null;
            }
            firstLineEmpty = android.text.TextUtils.isEmpty(firstLine);
            statsLineEmpty = android.text.TextUtils.isEmpty(statsLine);
            secondLineEmpty = android.text.TextUtils.isEmpty(secondLine);
            // Starts at 1 and drops to 0 only once a non-null first sub name is read, giving the
            // same result as the if/else used for the second team.
            int noFirstTeamSubName = 1;
            int noTicketIcon;
            // A ticket icon resource of 0 counts as none.
            if (ticketIcon == 0) {
                noTicketIcon = 1;
            }
            else {
                noTicketIcon = 0;
            }
            boolean linkUrlEmpty = android.text.TextUtils.isEmpty(linkUrl);
            int noBroadcast;
            if (broadcast == null) {
                noBroadcast = 1;
            }
            else {
                noBroadcast = 0;
            }
            // These blocks record in dirtyFlags which branch each test took. Only bit 0x40000000,
            // set when the stats line is not empty, is read again later, to decide whether
            // getStatsSpanned is called.
            if((dirtyFlags & 0x3L) != 0) {
                if(firstLineEmpty) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(statsLineEmpty) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(secondLineEmpty) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x100000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(noTicketIcon != 0) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(linkUrlEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(noBroadcast != 0) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            boolean shouldShowTime;
            // Without a detail, shouldShowTime is false and all points and the penalty score are
            // null, so the point area shows with both points empty.
            if (detail != null) {
                shouldShowTime = detail.getShouldShowTime();
                secondPoint = detail.getSecondPoint();
                pkScore = detail.getPkScore();
                firstPoint = detail.getFirstPoint();
                startTime = detail.getStartTime();
            }
            else {
                shouldShowTime = false;
                startTime = null;
                secondPoint = null;
                pkScore = null;
                firstPoint = null;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(shouldShowTime) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000000L;
                }
            }
            if (secondTeam != null) {
                secondTeamSubName = secondTeam.getSubName();
                secondTeamName = secondTeam.getName();
            }
            else {
                secondTeamName = null;
                secondTeamSubName = null;
            }
            if (broadcast != null) {
                tvCastName = broadcast.getTvCastName();
                netCastName = broadcast.getNetCastName();
            }
            else {
                netCastName = null;
                tvCastName = null;
            }
            if (firstTeam != null) {
                firstTeamSubName = firstTeam.getSubName();
                firstTeamName = firstTeam.getName();
            }
            else {
                firstTeamName = null;
                firstTeamSubName = null;
            }
            // Empty lines, stats, missing ticket icon and missing broadcast all map to 8 (GONE),
            // so those views take no space.
            firstLineVisibility = (firstLineEmpty) ? (8) : (0);
            statsLineVisibility = (statsLineEmpty) ? (8) : (0);
            secondLineVisibility = (secondLineEmpty) ? (8) : (0);
            ticketIconVisibility = (noTicketIcon != 0) ? (8) : (0);
            // the status text is shown in the link colour while the item has a link
            statusColor = androidx.databinding.ViewDataBinding.getColorFromResource(statusText,
                    (linkUrlEmpty) ? (R.color.text_black) : (R.color.today_schedule_link_active));
            broadcastVisibility = (noBroadcast != 0) ? (8) : (0);
            // shouldShowTime swaps two views: true gives the point area 8 and the start time 0,
            // and false the reverse, so exactly one of the two is visible.
            pointAreaVisibility = (shouldShowTime) ? (8) : (0);
            startTimeVisibility = (shouldShowTime) ? (0) : (8);
            secondPointEmpty = android.text.TextUtils.isEmpty(secondPoint);
            boolean pkScoreEmpty = android.text.TextUtils.isEmpty(pkScore);
            firstPointEmpty = android.text.TextUtils.isEmpty(firstPoint);
            int noSecondTeamSubName;
            // Sub names hide only when null: an empty string keeps its view VISIBLE, unlike the
            // lines and points, which test isEmpty.
            if (secondTeamSubName == null) {
                noSecondTeamSubName = 1;
            }
            else {
                noSecondTeamSubName = 0;
            }
            if (firstTeamSubName != null) {
                noFirstTeamSubName = 0;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(secondPointEmpty) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(pkScoreEmpty) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(firstPointEmpty) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x1000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(noSecondTeamSubName != 0) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(noFirstTeamSubName != 0) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            // Empty points use 4 (INVISIBLE) rather than GONE, so the score slot keeps its space;
            // a null first point, for example, is bound as "0" in an invisible view.
            secondPointVisibility = (secondPointEmpty) ? (4) : (0);
            // An empty penalty score hides the whole pkScoreArea, though pkScoreText still
            // receives the empty value.
            pkScoreVisibility = (pkScoreEmpty) ? (8) : (0);
            firstPointVisibility = (firstPointEmpty) ? (4) : (0);
            secondTeamSubNameVisibility = (noSecondTeamSubName != 0) ? (8) : (0);
            firstTeamSubNameVisibility = (noFirstTeamSubName != 0) ? (8) : (0);
        }
        else {
            // With neither input bit set, these values only meet Java's definite-assignment rule;
            // the view writes below are skipped in that case.
            pointAreaVisibility = 0;
            statusColor = 0;
            secondPointEmpty = false;
            statsLineVisibility = 0;
            secondPointVisibility = 0;
            firstLineVisibility = 0;
            statsLineEmpty = false;
            firstLine = null;
            secondLine = null;
            firstLineEmpty = false;
            secondLineEmpty = false;
            secondPoint = null;
            firstPoint = null;
            firstPointEmpty = false;
            secondTeamSubNameVisibility = 0;
            pkScoreVisibility = 0;
            ticketIconVisibility = 0;
            startTimeVisibility = 0;
            secondLineVisibility = 0;
            firstTeamSubNameVisibility = 0;
            broadcastVisibility = 0;
            firstPointVisibility = 0;
            status = null;
            startTime = null;
            secondTeamName = null;
            netCastName = null;
            firstTeamName = null;
            pkScore = null;
            secondTeamSubName = null;
            tvCastName = null;
            firstTeamSubName = null;
        }
        long bindingDirty = 0x3L & dirtyFlags;
        java.lang.String firstLineValue;
        java.lang.String secondLineValue;
        java.lang.String secondPointValue;
        java.lang.String firstPointValue;
        if (bindingDirty != 0) {
            // Empty lines are bound as "" and empty points as "0", so the views never receive null
            // for these four texts.
            firstLineValue = (firstLineEmpty) ? ("") : (firstLine);
            secondLineValue = (secondLineEmpty) ? ("") : (secondLine);
            secondPointValue = (secondPointEmpty) ? ("0") : (secondPoint);
            firstPointValue = (firstPointEmpty) ? ("0") : (firstPoint);
        }
        else {
            firstLineValue = null;
            firstPointValue = null;
            secondLineValue = null;
            secondPointValue = null;
        }
        // the stats text is only read while the stats line is not empty
        java.lang.CharSequence statsText = (dirtyFlags & 0x40000000L) != 0 && item != null ? item.getStatsSpanned() : null;
        // If the stats line is empty, the flag was clear and statsText is still null, so it
        // becomes ""; otherwise it holds the match's spanned stats text.
        if (bindingDirty != 0) {
            if (statsLineEmpty) {
                statsText = "";
            }
        }
        else {
            statsText = null;
        }
        if (bindingDirty != 0) {
            // Every view below is written on each pass with mask 0x3 set, text before visibility.
            TextViewBindingAdapter.setText(this.firstTeamSubNameText, firstTeamSubName);
            this.firstTeamSubNameText.setVisibility(firstTeamSubNameVisibility);
            TextViewBindingAdapter.setText(this.secondTeamSubNameText, secondTeamSubName);
            this.secondTeamSubNameText.setVisibility(secondTeamSubNameVisibility);
            // The whole broadcast area hides when the match has no Broadcast. Inside it, each
            // label and name view is passed its own cast name, so the TV and net rows are decided
            // separately.
            this.broadcastArea.setVisibility(broadcastVisibility);
            BindingAdapters.bindVisibilityByValue(this.tvCastLabel, tvCastName);
            TextViewBindingAdapter.setText(this.tvCastNameText, tvCastName);
            BindingAdapters.bindVisibilityByValue(this.tvCastNameText, tvCastName);
            BindingAdapters.bindVisibilityByValue(this.netCastLabel, netCastName);
            TextViewBindingAdapter.setText(this.netCastNameText, netCastName);
            BindingAdapters.bindVisibilityByValue(this.netCastNameText, netCastName);
            // The root view's tag holds the whole match, or null after a null match.
            this.rootLayout.setTag(item);
            TextViewBindingAdapter.setText(this.firstLineText, firstLineValue);
            this.firstLineText.setVisibility(firstLineVisibility);
            TextViewBindingAdapter.setText(this.firstPointText, firstPointValue);
            this.firstPointText.setVisibility(firstPointVisibility);
            TextViewBindingAdapter.setText(this.firstTeamNameText, firstTeamName);
            this.pointArea.setVisibility(pointAreaVisibility);
            TextViewBindingAdapter.setText(this.secondLineText, secondLineValue);
            this.secondLineText.setVisibility(secondLineVisibility);
            TextViewBindingAdapter.setText(this.secondPointText, secondPointValue);
            this.secondPointText.setVisibility(secondPointVisibility);
            TextViewBindingAdapter.setText(this.secondTeamNameText, secondTeamName);
            TextViewBindingAdapter.setText(this.statusText, status);
            // statusColor was resolved against statusText's resources, so it is a colour value
            // rather than a resource id.
            this.statusText.setTextColor(statusColor);
            TextViewBindingAdapter.setText(this.statsLineText, statsText);
            this.statsLineText.setVisibility(statsLineVisibility);
            // teamLogoAway is visible only while the match has a nonzero ticket icon resource.
            this.teamLogoAway.setVisibility(ticketIconVisibility);
            TextViewBindingAdapter.setText(this.startTimeText, startTime);
            this.startTimeText.setVisibility(startTimeVisibility);
            TextViewBindingAdapter.setText(this.pkScoreText, pkScore);
            // The penalty area's visibility follows the penalty score text: empty or null hides
            // the area.
            this.pkScoreArea.setVisibility(pkScoreVisibility);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x2 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
