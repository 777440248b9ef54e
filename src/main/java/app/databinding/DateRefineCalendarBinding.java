/*
 * Declares the binding for fragment_date_refine_calendar, exposing the nested toolbar binding, the
 * RecyclerView and the loading indicator binding as final fields. CalendarViewBinding builds these
 * from its mapBindings array and passes them in. The static inflate and bind overloads all resolve
 * to the same layout and use the default component when none is passed.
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
 * The refine calendar: its filter toolbar, the date grid and a loading indicator.
 */
public abstract class DateRefineCalendarBinding extends ViewDataBinding {
    /**
     * A binding, not a view. Use filterToolbar.getRoot() for the toolbar view itself, and its own
     * fields for the close, apply and filter views.
     */
    @NonNull
    public final CalendarFilterToolbarBinding filterToolbar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Built with ProgressBarBinding.bind from the layout's loading view. CalendarViewBinding
     * passes null when that view is missing.
     */
    @NonNull
    public final ProgressBarBinding loadingLayout;

    /**
     * Order matters: CalendarViewBinding passes slots 1, 2 and 3 here, in that order.
     */
    protected DateRefineCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CalendarFilterToolbarBinding filterToolbar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , ProgressBarBinding loadingLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterToolbar = filterToolbar;
        this.recyclerView = recyclerView;
        this.loadingLayout = loadingLayout;
    }

    @NonNull
    public static DateRefineCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DateRefineCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DateRefineCalendarBinding>inflateInternal(inflater, R.layout.fragment_date_refine_calendar, root, attachToRoot, component);
    }

    @NonNull
    public static DateRefineCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DateRefineCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, so layout params on the root element are dropped until the view is
        // added to a parent.
        return ViewDataBinding.<DateRefineCalendarBinding>inflateInternal(inflater, R.layout.fragment_date_refine_calendar, null, false, component);
    }

    public static DateRefineCalendarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DateRefineCalendarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a fragment_date_refine_calendar inflation.
        return (DateRefineCalendarBinding) bind(component, view, R.layout.fragment_date_refine_calendar);
    }
}
