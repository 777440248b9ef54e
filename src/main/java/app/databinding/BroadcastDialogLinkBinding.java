/*
 * Declares the binding for the item_broadcast_dialog_link layout, which has no variables and no
 * view fields, so a caller only gets the root view from it. Every inflate overload reaches
 * inflateInternal with that layout id and substitutes the default component when none is passed.
 * bind attaches a binding to a view that was already inflated from the layout.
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
 * A link row of the broadcast dialog; the row itself is the click target.
 */
public abstract class BroadcastDialogLinkBinding extends ViewDataBinding {
    /**
     * Passes the count of observed local fields straight to ViewDataBinding. No views are stored
     * here.
     */
    protected BroadcastDialogLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BroadcastDialogLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BroadcastDialogLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated row is added to root. With false, root only supplies
        // layout params.
        return ViewDataBinding.<BroadcastDialogLinkBinding>inflateInternal(inflater, R.layout.item_broadcast_dialog_link, root, attachToRoot, component);
    }

    @NonNull
    public static BroadcastDialogLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BroadcastDialogLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the row stays detached until the caller adds it somewhere.
        return ViewDataBinding.<BroadcastDialogLinkBinding>inflateInternal(inflater, R.layout.item_broadcast_dialog_link, null, false, component);
    }

    public static BroadcastDialogLinkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BroadcastDialogLinkBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of an item_broadcast_dialog_link inflation.
        return (BroadcastDialogLinkBinding) bind(component, view, R.layout.item_broadcast_dialog_link);
    }
}
