/*
 * Declares a binding for item_basketball_world_cup_title_line with no view fields and no
 * variables. It only gives typed access to the inflated root through ViewDataBinding. The inflate
 * overloads create the layout and the bind overloads wrap an existing view of it; the forms
 * without a component use DataBindingUtil's default component.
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
 * A title-line link row; the row is the click target.
 */
public abstract class BasketballWorldCupTitleLineBinding extends ViewDataBinding {
    protected BasketballWorldCupTitleLineBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // Passes the local field count through unchanged. The subclass passes 0, as nothing is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BasketballWorldCupTitleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BasketballWorldCupTitleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root; the binding is returned
        // either way.
        return ViewDataBinding.<BasketballWorldCupTitleLineBinding>inflateInternal(inflater, R.layout.item_basketball_world_cup_title_line, root, attachToRoot, component);
    }

    @NonNull
    public static BasketballWorldCupTitleLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BasketballWorldCupTitleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must add the root view, which it reaches through
        // getRoot, to a container itself.
        return ViewDataBinding.<BasketballWorldCupTitleLineBinding>inflateInternal(inflater, R.layout.item_basketball_world_cup_title_line, null, false, component);
    }

    public static BasketballWorldCupTitleLineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BasketballWorldCupTitleLineBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here tells bind which binding to create; the result is cast to this
        // type.
        return (BasketballWorldCupTitleLineBinding) bind(component, view, R.layout.item_basketball_world_cup_title_line);
    }
}
