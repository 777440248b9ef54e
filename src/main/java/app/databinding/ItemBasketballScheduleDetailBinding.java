/*
 * Binding for item_basketball_schedule_detail with no view fields and no data, so it only gives
 * access to the row's root view. inflate and bind reach the ViewDataBinding helpers with this
 * layout's id, using DataBindingUtil's default component when none is passed.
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
 * A schedule detail row.
 */
public abstract class ItemBasketballScheduleDetailBinding extends ViewDataBinding {
    /**
     * Takes no view arguments: a subclass passes only the component, the root and the local field
     * count.
     */
    protected ItemBasketballScheduleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemBasketballScheduleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemBasketballScheduleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the row is added to root. With false, root only supplies layout
        // parameters.
        return ViewDataBinding.<ItemBasketballScheduleDetailBinding>inflateInternal(inflater, R.layout.item_basketball_schedule_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemBasketballScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemBasketballScheduleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent, so the caller must attach the returned root view.
        return ViewDataBinding.<ItemBasketballScheduleDetailBinding>inflateInternal(inflater, R.layout.item_basketball_schedule_detail, null, false, component);
    }

    public static ItemBasketballScheduleDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBasketballScheduleDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of an item_basketball_schedule_detail hierarchy.
        return (ItemBasketballScheduleDetailBinding) bind(component, view, R.layout.item_basketball_schedule_detail);
    }
}
