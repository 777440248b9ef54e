/*
 * Declares the label-row binding, which has one ResourceItem variable and static factories that
 * inflate or attach the item_broadcast_dialog_label layout. Every inflate overload ends at
 * inflateInternal with the same layout id, and the default component is used when none is given.
 * bind wraps a view that has already been inflated, and BroadcastDialogLabelBindingImpl stores the
 * item and turns its resource id into the row text.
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
 * A label of the broadcast dialog, its text taken from a string resource.
 */
public abstract class BroadcastDialogLabelBinding extends ViewDataBinding {
    /**
     * getItem returns this field as it stands. The Impl's setItem writes it and also schedules a
     * rebind, so writing the field directly would not refresh the view.
     */
    @Bindable
    protected app.ad.ResourceItem mItem;

    protected BroadcastDialogLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable app.ad.ResourceItem item);

    @Nullable
    public app.ad.ResourceItem getItem() {
        return mItem;
    }

    @NonNull
    public static BroadcastDialogLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the row is added to root. With false, root only supplies the
        // layout params used to inflate it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BroadcastDialogLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BroadcastDialogLabelBinding>inflateInternal(inflater, R.layout.item_broadcast_dialog_label, root, attachToRoot, component);
    }

    @NonNull
    public static BroadcastDialogLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BroadcastDialogLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the layout is inflated detached, so layout params declared on its root
        // element are not applied until the caller adds the view to a container.
        return ViewDataBinding.<BroadcastDialogLabelBinding>inflateInternal(inflater, R.layout.item_broadcast_dialog_label, null, false, component);
    }

    public static BroadcastDialogLabelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BroadcastDialogLabelBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of an item_broadcast_dialog_label inflation. The
        // cast assumes that the binding found for it is of this type.
        return (BroadcastDialogLabelBinding) bind(component, view, R.layout.item_broadcast_dialog_label);
    }
}
