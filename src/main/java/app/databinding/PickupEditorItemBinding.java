/*
 * Declares the data-binding type for layout_item_pickup_editor_pickup, holding the bindable
 * PickupItem and the factory methods that inflate or bind that layout. Each overload resolves to
 * the base class's inflateInternal or bind with this one layout id. The subclass that the
 * framework creates supplies setPickup and the view updates. Overloads without a component use
 * DataBindingUtil's default one.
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
 * A pickup row chosen by the editors: title, subtitle and label.
 */
public abstract class PickupEditorItemBinding extends ViewDataBinding {
    /**
     * Set only through setPickup, which also schedules the rebind; may be null.
     */
    @Bindable
    protected app.item.PickupItem mPickup;

    protected PickupEditorItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the pickup and mark it dirty, so all three texts and the label
     * visibility are redone.
     */
    public abstract void setPickup(@Nullable app.item.PickupItem pickup);

    @Nullable
    public app.item.PickupItem getPickup() {
        return mPickup;
    }

    @NonNull
    public static PickupEditorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PickupEditorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PickupEditorItemBinding>inflateInternal(inflater, R.layout.layout_item_pickup_editor_pickup, root, attachToRoot, component);
    }

    /**
     * No parent and no attachment, so the caller places the returned root.
     */
    @NonNull
    public static PickupEditorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PickupEditorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PickupEditorItemBinding>inflateInternal(inflater, R.layout.layout_item_pickup_editor_pickup, null, false, component);
    }

    /**
     * The view must be the root of this layout, since the result is cast to this type.
     */
    public static PickupEditorItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PickupEditorItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PickupEditorItemBinding) bind(component, view, R.layout.layout_item_pickup_editor_pickup);
    }
}
