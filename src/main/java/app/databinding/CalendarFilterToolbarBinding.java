/*
 * Declares the binding for the toolbar_calendar layout, exposing its six identified views as final
 * fields so callers can wire them directly. CalendarFilterToolbarBinding2 pulls each view from the
 * array built by mapBindings and hands them to the constructor here in a fixed order. No variables
 * are declared, so all behaviour comes from the views themselves and from whoever configures them.
 * The static inflate and bind overloads all resolve to the same layout id and fall back to the
 * default binding component.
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
 * The refine calendar toolbar: close icon, apply text, selected-day subtitle and the expandable filter list.
 */
public abstract class CalendarFilterToolbarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    @NonNull
    public final android.widget.TextView subtitleText;

    /**
     * A view type from the calendar package. How it toggles is defined in that class; nothing here
     * binds its state.
     */
    @NonNull
    public final jp.co.weltalin.android.sports.sportsnavi.frontend.calendar.ArrowToggleImageView arrowToggle;

    /**
     * Also a calendar-package type. The binding only holds the reference; callers drive expansion
     * and content through the view itself.
     */
    @NonNull
    public final jp.co.weltalin.android.sports.sportsnavi.frontend.calendar.CalendarFilterExpandableLinearLayout filterView;

    /**
     * Arguments must arrive in this order. CalendarFilterToolbarBinding2 passes slots 1 to 6 of
     * its bindings array, and a swapped pair would only be caught by the casts made there.
     */
    protected CalendarFilterToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView titleText
        , android.widget.LinearLayout contentLayout
        , android.widget.TextView subtitleText
        , jp.co.weltalin.android.sports.sportsnavi.frontend.calendar.ArrowToggleImageView arrowToggle
        , jp.co.weltalin.android.sports.sportsnavi.frontend.calendar.CalendarFilterExpandableLinearLayout filterView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.arrowToggle = arrowToggle;
        this.filterView = filterView;
    }

    @NonNull
    public static CalendarFilterToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CalendarFilterToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated toolbar is added to root, or only gets its
        // layout params from it.
        return ViewDataBinding.<CalendarFilterToolbarBinding>inflateInternal(inflater, R.layout.toolbar_calendar, root, attachToRoot, component);
    }

    @NonNull
    public static CalendarFilterToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CalendarFilterToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates the toolbar detached, with no parent to supply layout params.
        return ViewDataBinding.<CalendarFilterToolbarBinding>inflateInternal(inflater, R.layout.toolbar_calendar, null, false, component);
    }

    /**
     * The view must be the root of a toolbar_calendar inflation for the cast in the overload below
     * to hold.
     */
    public static CalendarFilterToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CalendarFilterToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        return (CalendarFilterToolbarBinding) bind(component, view, R.layout.toolbar_calendar);
    }
}
