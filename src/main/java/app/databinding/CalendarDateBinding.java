/*
 * Holds typed references to the views of a calendar-date row and the bindable GameCalendarDate
 * shown in it. Static inflate helpers build a binding from the item_refine_calendar_date layout
 * through ViewDataBinding.inflateInternal, which returns the binding class registered for that
 * layout. setItem is left to that subclass, which decides how the item reaches dateText, dayText
 * and container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ad.GameCalendarDate;

public abstract class CalendarDateBinding extends ViewDataBinding {
    @NonNull
    public final TextView dateText;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView dayText;
    @Bindable
    protected GameCalendarDate item;
    protected CalendarDateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView dateText
        , LinearLayout container
        , TextView dayText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.container = container;
        this.dayText = dayText;
    }
    public abstract void setItem(@Nullable GameCalendarDate item);

    @Nullable
    public GameCalendarDate getItem() {
        return item;
    }

    @NonNull
    public static CalendarDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component, so callers without a custom component can
        // inflate directly.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CalendarDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while item_refine_calendar_date is bound to a subclass of this type;
        // root and attachToRoot go to the inflater unchanged.
        return (CalendarDateBinding) ViewDataBinding.<CalendarDateBinding>inflateInternal(inflater, jp.co.weltalin.android.sports.sportsnavi.R.layout.item_refine_calendar_date, root, attachToRoot, bindingComponent);
    }
}
