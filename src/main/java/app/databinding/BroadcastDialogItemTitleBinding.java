/*
 * Declares the binding for item_broadcast_dialog_item_title: one TextView field and a bindable
 * TitledLinkItem. setItem is abstract, so a subclass decides what the title shows. getItem only
 * returns mItem, which is null until set. The static inflate and bind methods all use
 * item_broadcast_dialog_item_title, and the short forms use DataBindingUtil's default component.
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
 * A titled link of the broadcast dialog; the root text view is the title.
 */
public abstract class BroadcastDialogItemTitleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView title;

    /**
     * Protected so a subclass's setItem can write it directly; nothing in this class sets it.
     */
    @Bindable
    protected app.ad.TitledLinkItem mItem;

    protected BroadcastDialogItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Final and set only here, so the field always refers to the view passed at construction.
        this.title = title;
    }

    public abstract void setItem(@Nullable app.ad.TitledLinkItem item);

    @Nullable
    public app.ad.TitledLinkItem getItem() {
        return mItem;
    }

    @NonNull
    public static BroadcastDialogItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BroadcastDialogItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params and the new view is not
        // added to it.
        return ViewDataBinding.<BroadcastDialogItemTitleBinding>inflateInternal(inflater, R.layout.item_broadcast_dialog_item_title, root, attachToRoot, component);
    }

    @NonNull
    public static BroadcastDialogItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BroadcastDialogItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<BroadcastDialogItemTitleBinding>inflateInternal(inflater, R.layout.item_broadcast_dialog_item_title, null, false, component);
    }

    public static BroadcastDialogItemTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BroadcastDialogItemTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing item_broadcast_dialog_item_title view instead of inflating one, and
        // casts the result to this type.
        return (BroadcastDialogItemTitleBinding) bind(component, view, R.layout.item_broadcast_dialog_item_title);
    }
}
