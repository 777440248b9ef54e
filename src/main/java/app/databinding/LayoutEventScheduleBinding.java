/*
 * Typed binding for the layout_event_schedule row, which shows an EventItem's title and label.
 * Callers inflate or bind it, then pass an item through setItem. The subclass stores the item in
 * mItem, marks the bindings dirty and copies the two texts at the next rebind. getItem returns
 * whatever was last stored. Every factory ends in ViewDataBinding.inflateInternal or the static
 * bind with the layout_event_schedule id, and the short overloads use DataBindingUtil's default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * An event row of a feature list: its title and label.
 */
public abstract class LayoutEventScheduleBinding extends ViewDataBinding {
    /**
     * Written only by the subclass's setItem; it stays null until an item is set, and getItem
     * returns it as stored.
     */
    @Bindable
    protected app.item.EventItem mItem;

    protected LayoutEventScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Null is accepted; the subclass then clears both texts at the next rebind.
     */
    public abstract void setItem(@Nullable app.item.EventItem item);

    @Nullable
    public app.item.EventItem getItem() {
        return mItem;
    }

    @NonNull
    public static LayoutEventScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutEventScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the row to root straight away; false only borrows root's layout
        // params.
        return ViewDataBinding.<LayoutEventScheduleBinding>inflateInternal(inflater, R.layout.layout_event_schedule, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutEventScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutEventScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent, so the caller must add the row to a view group.
        return ViewDataBinding.<LayoutEventScheduleBinding>inflateInternal(inflater, R.layout.layout_event_schedule, null, false, component);
    }

    public static LayoutEventScheduleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutEventScheduleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails for any view not inflated from layout_event_schedule.
        return (LayoutEventScheduleBinding) bind(component, view, R.layout.layout_event_schedule);
    }
}
