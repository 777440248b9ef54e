/*
 * Declares the data-binding type for item_refine_calendar_empty_cell, which has no exposed views
 * and no variables, so it only carries the factory methods. The inflate and bind overloads all end
 * in the base class's inflateInternal or bind with this layout id. Those without a component use
 * DataBindingUtil's default one.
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
 * An empty cell of the refine calendar grid.
 */
public abstract class RefineCalendarEmptyCellBinding extends ViewDataBinding {
    /**
     * Only forwards its arguments; the subclass that the framework creates calls it.
     */
    protected RefineCalendarEmptyCellBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static RefineCalendarEmptyCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RefineCalendarEmptyCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RefineCalendarEmptyCellBinding>inflateInternal(inflater, R.layout.item_refine_calendar_empty_cell, root, attachToRoot, component);
    }

    /**
     * Builds a detached cell with a null parent and attach set to false, so the caller adds it
     * itself.
     */
    @NonNull
    public static RefineCalendarEmptyCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RefineCalendarEmptyCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RefineCalendarEmptyCellBinding>inflateInternal(inflater, R.layout.item_refine_calendar_empty_cell, null, false, component);
    }

    /**
     * The view must be the root of this layout, because the result is cast to this type.
     */
    public static RefineCalendarEmptyCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RefineCalendarEmptyCellBinding bind(@NonNull View view, @Nullable Object component) {
        return (RefineCalendarEmptyCellBinding) bind(component, view, R.layout.item_refine_calendar_empty_cell);
    }
}
