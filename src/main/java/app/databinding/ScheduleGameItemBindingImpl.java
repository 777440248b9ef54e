/*
 * Concrete schedule-row binding that copies fields of a ScheduleMatch into eleven view slots.
 * setScheduleGame stores the match, sets dirtyFlags bit 1, notifies property 7 and requests a
 * rebind, while invalidateAll sets bit 2 instead. executeBindings reads and clears the flags under
 * the lock and pulls every value from the match once. When bit 1 or 2 was set, it pushes text,
 * images and visibility to the views through TextViewBindingAdapter and BindingAdapters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ad.ScheduleMatch;
import app.article2.BindingAdapters;
import jp.co.weltalin.android.sports.sportsnavi.R;

public class ScheduleGameItemBindingImpl extends ScheduleGameItemBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Only these two slots are found by id; slot 10 is passed on as mainLayout and slot 9 as
        // metaDataLayout.
        viewIds.put(R.id.schedule_list_item_meta_data, 9);
        viewIds.put(R.id.schedule_list_item_main, 10);
    }

    @NonNull
    private final ImageView logoView;
    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public ScheduleGameItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
    }

    private ScheduleGameItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[4], (RelativeLayout) bindings[10], (TextView) bindings[8], (LinearLayout) bindings[9], (LinearLayout) bindings[7], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[6]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 2 is kept only in this private field, with no public field; it receives the
        // live-status icon in executeBindings.
        this.logoView = (ImageView) bindings[2];
        this.logoView.setTag(null);
        this.homeLogo.setTag(null);
        this.awayLogo.setTag(null);
        this.titleView.setTag(null);
        this.mainContentLayout.setTag(null);
        this.dateView.setTag(null);
        this.venueView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 7 is the same property id that setScheduleGame passes to notifyPropertyChanged; any
        // other id returns false.
        if (7 != variableId) {
            return false;
        }
        setScheduleGame((ScheduleMatch) variable);
        return true;
    }

    @Override
    public void setScheduleGame(@Nullable ScheduleMatch scheduleGame) {
        this.scheduleGame = scheduleGame;
        synchronized (this) {
            // Bit 1 marks the match as changed; together with invalidateAll's bit 2, these are the
            // bits executeBindings tests with the mask 3.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock means a setter call made during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScheduleMatch scheduleMatch = this.scheduleGame;
        long changed = dirtyFlags & 3;
        int liveIconRes = 0;
        String live = null;
        String titleText;
        String liveText;
        String startDate;
        String iconUrl;
        String gameName;
        int finalVisibility;
        // For example, after setScheduleGame dirtyFlags is 1 and 1 & 3 = 1, so values are read;
        // with neither bit set, every value stays null or 0 and no view is touched.
        if (changed != 0) {
            boolean isFinal;
            if (scheduleMatch != null) {
                titleText = scheduleMatch.getPlayerName();
                liveText = scheduleMatch.getCompeName();
                isFinal = scheduleMatch.isFinal();
                startDate = scheduleMatch.getStartDate();
                iconUrl = scheduleMatch.getIconUrl();
                gameName = scheduleMatch.getGameName();
                live = scheduleMatch.getLive();
            } else {
                isFinal = false;
                titleText = null;
                liveText = null;
                startDate = null;
                iconUrl = null;
                gameName = null;
            }
            if (changed != 0) {
                dirtyFlags |= isFinal ? 8 : 4;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so the away logo shows only for a final match.
            finalVisibility = isFinal ? 0 : 8;
            if (scheduleMatch != null) {
                // The icon resource is looked up from the live string read above.
                liveIconRes = scheduleMatch.getLiveStatusIcon(live);
            }
        } else {
            finalVisibility = 0;
            titleText = null;
            liveText = null;
            startDate = null;
            iconUrl = null;
            gameName = null;
        }
        if ((dirtyFlags & 3) != 0) {
            BindingAdapters.bindImageByResourceId(this.logoView, liveIconRes);
            BindingAdapters.bindVisibilityByValue(this.logoView, live);
            this.awayLogo.setVisibility(finalVisibility);
            BindingAdapters.bindAdjustImage(this.homeLogo, iconUrl);
            BindingAdapters.bindVisibilityByValue(this.homeLogo, iconUrl);
            // Values are placed by position, not by name: the player name goes to titleView, the
            // competition name to dateView, the start date to venueView and the game name to
            // statusView.
            TextViewBindingAdapter.setText(this.titleView, titleText);
            BindingAdapters.bindVisibilityByValue(this.mainContentLayout, titleText);
            TextViewBindingAdapter.setText(this.dateView, liveText);
            BindingAdapters.bindVisibilityByValue(this.dateView, liveText);
            TextViewBindingAdapter.setText(this.venueView, startDate);
            TextViewBindingAdapter.setText(this.statusView, gameName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
