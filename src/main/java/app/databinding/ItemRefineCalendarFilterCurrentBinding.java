/*
 * Typed binding for item_refine_calendar_filter_current, the row used for the filter that is
 * currently chosen. It declares no view fields or variables, so content is set on the root view of
 * the returned binding. The factories mirror those of the plain filter row: the parent and attach
 * flag go straight to ViewDataBinding.inflateInternal, and the short overloads fill in
 * DataBindingUtil's default component. bind wraps a view already inflated from this layout.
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
 * The selected filter of the refine calendar; the root text view is the whole row.
 */
public abstract class ItemRefineCalendarFilterCurrentBinding extends ViewDataBinding {
    protected ItemRefineCalendarFilterCurrentBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemRefineCalendarFilterCurrentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes on the parent and attach flag unchanged; only the component argument is filled in
        // here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRefineCalendarFilterCurrentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemRefineCalendarFilterCurrentBinding>inflateInternal(inflater, R.layout.item_refine_calendar_filter_current, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRefineCalendarFilterCurrentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRefineCalendarFilterCurrentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates the row detached, with no parent; the caller must add it to a view group before
        // it is laid out there.
        return ViewDataBinding.<ItemRefineCalendarFilterCurrentBinding>inflateInternal(inflater, R.layout.item_refine_calendar_filter_current, null, false, component);
    }

    public static ItemRefineCalendarFilterCurrentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRefineCalendarFilterCurrentBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on a view inflated from item_refine_calendar_filter_current; a view from the
        // plain filter layout makes the cast fail even though the two rows look alike.
        return (ItemRefineCalendarFilterCurrentBinding) bind(component, view, R.layout.item_refine_calendar_filter_current);
    }
}
