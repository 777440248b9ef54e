/*
 * Declares the data-binding type for activity_setting_video, exposing the three radio buttons,
 * their RadioGroup and the included toolbar's own binding as final fields. The subclass that the
 * framework creates passes these views to the constructor, which only stores them, and no bindable
 * variables are declared. The inflate and bind overloads all end in the base class's
 * inflateInternal or bind with this layout id. They use DataBindingUtil's default component when
 * none is given.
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
 * The video autoplay setting: toolbar and a group of three radio buttons.
 */
public abstract class PushSettingRadioBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RadioButton radioAlways;

    @NonNull
    public final android.widget.RadioGroup radioGroup;

    @NonNull
    public final android.widget.RadioButton radioInWifi;

    @NonNull
    public final android.widget.RadioButton radioNever;

    /**
     * A nested binding for the included toolbar layout, so its views are reached through it rather
     * than directly.
     */
    @NonNull
    public final ToolbarIncludeBinding toolbar;

    /**
     * _localFieldCount goes to the base class unchanged; the view arguments must already be the
     * mapped views of this layout.
     */
    protected PushSettingRadioBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RadioButton radioAlways
        , android.widget.RadioGroup radioGroup
        , android.widget.RadioButton radioInWifi
        , android.widget.RadioButton radioNever
        , ToolbarIncludeBinding toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioAlways = radioAlways;
        this.radioGroup = radioGroup;
        this.radioInWifi = radioInWifi;
        this.radioNever = radioNever;
        this.toolbar = toolbar;
    }

    @NonNull
    public static PushSettingRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PushSettingRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PushSettingRadioBinding>inflateInternal(inflater, R.layout.activity_setting_video, root, attachToRoot, component);
    }

    /**
     * Inflates detached, so the caller adds the root.
     */
    @NonNull
    public static PushSettingRadioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PushSettingRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PushSettingRadioBinding>inflateInternal(inflater, R.layout.activity_setting_video, null, false, component);
    }

    /**
     * The view must be the root of activity_setting_video, because the result is cast to this
     * type.
     */
    public static PushSettingRadioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PushSettingRadioBinding bind(@NonNull View view, @Nullable Object component) {
        return (PushSettingRadioBinding) bind(component, view, R.layout.activity_setting_video);
    }
}
