/*
 * Gives typed access to the item_refine_calendar_filter row. It has no view fields or variables,
 * so callers work with the root view of the binding they get back. Instances come only from the
 * static factories: inflate with or without a parent, or bind on a view that is already inflated.
 * Each overload without a component argument forwards to its sibling with DataBindingUtil's
 * default component, and those end in ViewDataBinding.inflateInternal or the static bind with this
 * layout's id.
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
 * One filter of the refine calendar; the root text view is the whole row.
 */
public abstract class ItemRefineCalendarFilterBinding extends ViewDataBinding {
    protected ItemRefineCalendarFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemRefineCalendarFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new row is added to root at once; with false, root only
        // supplies layout params and the caller adds the row later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRefineCalendarFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemRefineCalendarFilterBinding>inflateInternal(inflater, R.layout.item_refine_calendar_filter, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRefineCalendarFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRefineCalendarFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the row's XML width and height are not applied as layout params until it
        // is added to one.
        return ViewDataBinding.<ItemRefineCalendarFilterBinding>inflateInternal(inflater, R.layout.item_refine_calendar_filter, null, false, component);
    }

    public static ItemRefineCalendarFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRefineCalendarFilterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails unless the view was inflated from item_refine_calendar_filter, because
        // bind returns the binding type of whatever layout the view came from.
        return (ItemRefineCalendarFilterBinding) bind(component, view, R.layout.item_refine_calendar_filter);
    }
}
