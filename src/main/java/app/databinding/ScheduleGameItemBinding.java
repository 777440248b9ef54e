/*
 * Abstract binding for the item_schedule_game row, exposing its logos, text views and layouts as
 * public final fields plus a bindable ScheduleMatch stored in scheduleGame. Subclasses implement
 * setScheduleGame to store the match, and getScheduleGame returns the stored value, which is null
 * until one is set. The inflate pair supplies the default binding component and inflates
 * item_schedule_game through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ad.ScheduleMatch;
import jp.co.weltalin.android.sports.sportsnavi.R;

public abstract class ScheduleGameItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView awayLogo;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final ImageView homeLogo;
    @NonNull
    public final LinearLayout mainContentLayout;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final LinearLayout metaDataLayout;
    @Bindable
    protected ScheduleMatch scheduleGame;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView venueView;

    /**
     * The argument order here, not the field order, decides which view ends up in each field: away
     * logo, home logo, main layout, title, metadata layout, main content layout, date, venue,
     * status.
     */
    protected ScheduleGameItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView awayLogo, ImageView homeLogo, RelativeLayout mainLayout, TextView titleView, LinearLayout metaDataLayout, LinearLayout mainContentLayout, TextView dateView, TextView venueView, TextView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.awayLogo = awayLogo;
        this.homeLogo = homeLogo;
        this.mainLayout = mainLayout;
        this.titleView = titleView;
        this.metaDataLayout = metaDataLayout;
        this.mainContentLayout = mainContentLayout;
        this.dateView = dateView;
        this.venueView = venueView;
        this.statusView = statusView;
    }

    @NonNull
    public static ScheduleGameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScheduleGameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ScheduleGameItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_schedule_game, root, attachToRoot, component);
    }

    /**
     * Abstract, so each concrete binding decides how a new match marks its bindings dirty.
     */
    public abstract void setScheduleGame(@Nullable ScheduleMatch scheduleGame);

    @Nullable
    public ScheduleMatch getScheduleGame() {
        return scheduleGame;
    }
}
