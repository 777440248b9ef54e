/*
 * Declares the binding for layout_broadcast_detail: one RecyclerView field and no variables.
 * Nothing here supplies the list's adapter or items. Instances come from the inflate overloads,
 * which create a new view, or the bind overloads, which wrap an existing one; all are keyed by
 * layout_broadcast_detail, and the short forms use DataBindingUtil's default component.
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
 * The broadcast detail dialog: a list of broadcast items.
 */
public abstract class BroadcastDetailBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected BroadcastDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Final and set once. The subclass passes the view it finds by id in slot 1.
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static BroadcastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BroadcastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params and the new view is not
        // added to it.
        return ViewDataBinding.<BroadcastDetailBinding>inflateInternal(inflater, R.layout.layout_broadcast_detail, root, attachToRoot, component);
    }

    @NonNull
    public static BroadcastDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BroadcastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<BroadcastDetailBinding>inflateInternal(inflater, R.layout.layout_broadcast_detail, null, false, component);
    }

    public static BroadcastDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BroadcastDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing layout_broadcast_detail view instead of inflating one, and casts the
        // result to this type.
        return (BroadcastDetailBinding) bind(component, view, R.layout.layout_broadcast_detail);
    }
}
