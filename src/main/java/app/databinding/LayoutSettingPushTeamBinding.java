/*
 * Exposes the container and text view of the layout_setting_push_team layout as typed final
 * fields, so the push settings code can fill them in. Instances come only from the static inflate
 * and bind methods, which route through ViewDataBinding with this layout's id and return the
 * generated implementation. The layout has no bindable variables, so nothing here is set or
 * observed after creation.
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
 * A followed-team row of the push settings.
 */
public abstract class LayoutSettingPushTeamBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout container;

    @NonNull
    public final android.widget.TextView followTeamListText;

    protected LayoutSettingPushTeamBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , android.widget.TextView followTeamListText
    ) {
        // Base setup comes first, so the two view fields can be assigned once and then stay fixed
        // for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.followTeamListText = followTeamListText;
    }

    @NonNull
    public static LayoutSettingPushTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, as does every non-deprecated overload here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutSettingPushTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root right away; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<LayoutSettingPushTeamBinding>inflateInternal(inflater, R.layout.layout_setting_push_team, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutSettingPushTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutSettingPushTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and unattached, so the caller adds getRoot() to its own
        // container.
        return ViewDataBinding.<LayoutSettingPushTeamBinding>inflateInternal(inflater, R.layout.layout_setting_push_team, null, false, component);
    }

    public static LayoutSettingPushTeamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSettingPushTeamBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from layout_setting_push_team.
        return (LayoutSettingPushTeamBinding) bind(component, view, R.layout.layout_setting_push_team);
    }
}
