/*
 * Typed binding for item_refine_calendar_month, a month heading in the refine calendar. It exposes
 * no view fields or variables, so the heading's content is reached through the root view of the
 * returned binding. The inflate overloads either take a parent and attach flag or inflate
 * detached. The bind overloads wrap a view already built from this layout. Every overload without
 * a component uses DataBindingUtil's default component.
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
 * A month heading of the refine calendar.
 */
public abstract class ItemRefineCalendarMonthBinding extends ViewDataBinding {
    protected ItemRefineCalendarMonthBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemRefineCalendarMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether root receives the heading at once or only lends it layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRefineCalendarMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemRefineCalendarMonthBinding>inflateInternal(inflater, R.layout.item_refine_calendar_month, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRefineCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRefineCalendarMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means the heading comes back detached, to be added by the
        // caller.
        return ViewDataBinding.<ItemRefineCalendarMonthBinding>inflateInternal(inflater, R.layout.item_refine_calendar_month, null, false, component);
    }

    public static ItemRefineCalendarMonthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRefineCalendarMonthBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from item_refine_calendar_month.
        return (ItemRefineCalendarMonthBinding) bind(component, view, R.layout.item_refine_calendar_month);
    }
}
