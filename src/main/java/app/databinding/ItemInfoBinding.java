/*
 * Declares the binding for the item_info layout: one TextView reference plus an Info value that
 * subclasses apply through setInfo. getInfo returns whatever a subclass last stored, which is null
 * until a value is set, and the inflate pair builds the layout through
 * ViewDataBinding.inflateInternal.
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

public abstract class ItemInfoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView infoText;

    /**
     * Written only by a subclass's setInfo; being Bindable lets property-change notifications be
     * sent for it.
     */
    @Bindable
    protected jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Info mInfo;
    protected ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView infoText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoText = infoText;
    }

    public abstract void setInfo(@Nullable jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Info Info);

    @Nullable
    public jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Info getInfo() {
        return mInfo;
    }

    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Fails with ClassCastException if the item_info layout maps to a binding class outside
        // this type.
        return (ItemInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_info, root, attachToRoot, component);
    }

}
