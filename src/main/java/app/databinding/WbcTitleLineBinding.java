/*
 * Abstract binding for the item_wbc_title_line layout, which exposes no views or variables of its
 * own, only the root. Callers obtain a concrete instance through the inflate overloads, which hand
 * R.layout.item_wbc_title_line to inflateInternal, or through bind on a view already inflated from
 * that layout. Overloads without a component fall back to DataBindingUtil's default component.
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
 * A title-line card row; the row is the click target.
 */
public abstract class WbcTitleLineBinding extends ViewDataBinding {
    protected WbcTitleLineBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // Passes the count of observable fields straight through, since this type has no fields of
        // its own to assign.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static WbcTitleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WbcTitleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WbcTitleLineBinding>inflateInternal(inflater, R.layout.item_wbc_title_line, root, attachToRoot, component);
    }

    @NonNull
    public static WbcTitleLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WbcTitleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A detached inflate has no parent, so the root gets no parent layout params until it is
        // added somewhere.
        return ViewDataBinding.<WbcTitleLineBinding>inflateInternal(inflater, R.layout.item_wbc_title_line, null, false, component);
    }

    public static WbcTitleLineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WbcTitleLineBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from item_wbc_title_line.
        return (WbcTitleLineBinding) bind(component, view, R.layout.item_wbc_title_line);
    }
}
