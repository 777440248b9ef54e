/*
 * Declares the data-binding type for item_refine_calendar_day_a_week, which exposes one TextView,
 * dayText, handed in by the subclass that the framework builds. It declares no variables, so
 * callers write the text themselves. Every inflate and bind overload ends in the base class's
 * inflateInternal or bind with this layout id. They fall back to DataBindingUtil's default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * One day-of-week heading of the refine calendar.
 */
public abstract class RefineCalendarDayBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the mapped layout; callers set its text directly.
     */
    @NonNull
    public final android.widget.TextView dayText;

    protected RefineCalendarDayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView dayText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayText = dayText;
    }

    /**
     * Passes the default component, so the call goes through the deprecated four-argument
     * overload.
     */
    @NonNull
    public static RefineCalendarDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RefineCalendarDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RefineCalendarDayBinding>inflateInternal(inflater, R.layout.item_refine_calendar_day_a_week, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static RefineCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RefineCalendarDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RefineCalendarDayBinding>inflateInternal(inflater, R.layout.item_refine_calendar_day_a_week, null, false, component);
    }

    /**
     * The view must be the root of this layout, since the result is cast.
     */
    public static RefineCalendarDayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RefineCalendarDayBinding bind(@NonNull View view, @Nullable Object component) {
        return (RefineCalendarDayBinding) bind(component, view, R.layout.item_refine_calendar_day_a_week);
    }
}
