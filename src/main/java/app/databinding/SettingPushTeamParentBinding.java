/*
 * Abstract binding for the layout_setting_push_team_parent layout, holding its row layout,
 * team-name TextView and arrow toggle as public final fields, with no bindable variable. The
 * three-argument inflate adds the default binding component. The deprecated four-argument form
 * inflates the layout through ViewDataBinding.inflateInternal and casts the returned binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.frontend.calendar.ArrowToggleImageView;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingPushTeamItemLinearLayout;

public abstract class SettingPushTeamParentBinding extends ViewDataBinding {
    @NonNull
    public final ArrowToggleImageView arrowToggle;
    @NonNull
    public final SettingPushTeamItemLinearLayout pushTeamItem;
    @NonNull
    public final TextView teamName;

    /**
     * Subclasses must pass the row layout first, then the team name, then the arrow toggle; the
     * fields are declared in a different order.
     */
    protected SettingPushTeamParentBinding(Object _bindingComponent, View _root, int _localFieldCount, SettingPushTeamItemLinearLayout pushTeamItem, TextView teamName, ArrowToggleImageView arrowToggle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pushTeamItem = pushTeamItem;
        this.teamName = teamName;
        this.arrowToggle = arrowToggle;
    }

    @NonNull
    public static SettingPushTeamParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil.getDefaultComponent(), so callers need no component of
        // their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingPushTeamParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SettingPushTeamParentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_push_team_parent, root, attachToRoot, component);
    }
}
