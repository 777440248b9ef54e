/*
 * Abstract binding for the toolbar layout that exposes the Toolbar and its seven child views as
 * final fields, filled once by a concrete subclass such as SettingBindingImpl that maps them from
 * the inflated tree. The static inflate overloads go through inflateInternal with
 * R.layout.toolbar, either into a parent or detached. The bind overloads wrap a view that is
 * already inflated. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated ones that take it explicitly.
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
 * The app bar included by the screens: a Toolbar with a title, a subtitle, a left image and two edit icons.
 */
public abstract class ToolbarIncludeBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.ImageView imageLeft;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView subtitleText;

    @NonNull
    public final android.widget.ImageView iconStart;

    @NonNull
    public final android.widget.ImageView iconEnd;

    /**
     * The push settings' completion action; hidden until a settings screen shows it.
     */
    @NonNull
    public final android.widget.TextView settingPushCompletion;

    /**
     * The push settings' master switch; hidden until the push settings screen shows it.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchView;

    /**
     * Every field is assigned once here and never changes, so each reference stays valid for the
     * binding's whole life; _localFieldCount is the number of observable fields the subclass
     * tracks.
     */
    protected ToolbarIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.ImageView imageLeft
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.ImageView iconStart
        , android.widget.ImageView iconEnd
        , android.widget.TextView settingPushCompletion
        , androidx.appcompat.widget.SwitchCompat switchView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.imageLeft = imageLeft;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.settingPushCompletion = settingPushCompletion;
        this.switchView = switchView;
    }

    @NonNull
    public static ToolbarIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, so callers need not pass one to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolbarIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false and a non-null root, the parent still supplies layout params for
        // the toolbar's root view.
        return ViewDataBinding.<ToolbarIncludeBinding>inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, component);
    }

    @NonNull
    public static ToolbarIncludeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolbarIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is inflated detached and gets no parent layout params.
        return ViewDataBinding.<ToolbarIncludeBinding>inflateInternal(inflater, R.layout.toolbar, null, false, component);
    }

    public static ToolbarIncludeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarIncludeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on R.layout.toolbar being bound to a subclass of this type.
        return (ToolbarIncludeBinding) bind(component, view, R.layout.toolbar);
    }
}
