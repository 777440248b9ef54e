/*
 * Declares the typed binding for the item_olympic_medal row. Callers get an instance from one of
 * the inflate or bind factories and hand it a medal through setMedal, and the subclass then pushes
 * the medal's values into the row's views. The medal is kept in the protected mMedal field, which
 * getMedal reads back. Only the subclass writes that field, so setMedal is the single path that
 * both stores a medal and schedules a rebind. Every factory ends in
 * ViewDataBinding.inflateInternal or the static bind, always with the item_olympic_medal layout
 * id.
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
 * A medal count row: title and the gold, silver and bronze counts.
 */
public abstract class ItemOlympicMedalBinding extends ViewDataBinding {
    /**
     * Holds the last medal given to setMedal or to setVariable with id 1; it stays null until one
     * is set, and getMedal returns it as stored.
     */
    @Bindable
    protected jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceMedal mMedal;

    protected ItemOlympicMedalBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The subclass stores the medal and marks the bindings dirty; null is accepted and leads to
     * all four texts being cleared at the next rebind.
     */
    public abstract void setMedal(@Nullable jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceMedal medal);

    @Nullable
    public jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceMedal getMedal() {
        return mMedal;
    }

    @NonNull
    public static ItemOlympicMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component from DataBindingUtil, so this overload and the
        // four-argument one return the same kind of binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemOlympicMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemOlympicMedalBinding>inflateInternal(inflater, R.layout.item_olympic_medal, root, attachToRoot, component);
    }

    @NonNull
    public static ItemOlympicMedalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemOlympicMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false inflates the row detached, so its XML layout
        // params are not applied until a parent adds it.
        return ViewDataBinding.<ItemOlympicMedalBinding>inflateInternal(inflater, R.layout.item_olympic_medal, null, false, component);
    }

    public static ItemOlympicMedalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOlympicMedalBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from item_olympic_medal; a view from
        // another layout gives a binding of another type, and the cast fails.
        return (ItemOlympicMedalBinding) bind(component, view, R.layout.item_olympic_medal);
    }
}
