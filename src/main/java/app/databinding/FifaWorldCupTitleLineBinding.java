/*
 * Declares the binding type for the item_fifa_world_cup_title_line layout and holds a bindable
 * UrlEmptyModel in a protected field for subclasses to fill. Callers use the three-argument
 * inflate, which supplies the default binding component and delegates to the four-argument form.
 * That form asks ViewDataBinding.inflateInternal to inflate the layout and casts the binding it
 * returns.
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
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.UrlEmptyModel;

public abstract class FifaWorldCupTitleLineBinding extends ViewDataBinding {
    @Bindable
    protected UrlEmptyModel model;

    protected FifaWorldCupTitleLineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FifaWorldCupTitleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FifaWorldCupTitleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FifaWorldCupTitleLineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_fifa_world_cup_title_line, root, attachToRoot, component);
    }
}
