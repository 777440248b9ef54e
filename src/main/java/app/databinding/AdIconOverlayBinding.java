/*
 * Declares the binding for the layout_top_panel_ad_image layout: two view fields (the icon overlay
 * and the image) and a bindable AdItem. The static inflate methods create the layout and the bind
 * methods wrap a view that already exists; all of them use the same layout id. The forms without a
 * component pass DataBindingUtil's default component. setAdViewModel is abstract, so a subclass
 * decides how the model reaches the views.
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
 * An image panel ad with its ad icon overlay.
 */
public abstract class AdIconOverlayBinding extends ViewDataBinding {
    @NonNull
    public final jp.co.weltalin.android.ads.YJIIconOverlayView adIconOverlay;

    @NonNull
    public final android.widget.ImageView adImage;

    /**
     * Read back by getModel. Nothing in this class writes it, so it stays null until a subclass's
     * setAdViewModel sets it.
     */
    @Bindable
    protected app.ad.panel.AdItem model;

    protected AdIconOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , jp.co.weltalin.android.ads.YJIIconOverlayView adIconOverlay
        , android.widget.ImageView adImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adIconOverlay = adIconOverlay;
        this.adImage = adImage;
    }

    public abstract void setAdViewModel(@Nullable app.ad.panel.AdItem model);

    @Nullable
    public app.ad.panel.AdItem getModel() {
        return model;
    }

    @NonNull
    public static AdIconOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdIconOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates layout_top_panel_ad_image and returns its binding. When
        // attachToRoot is false, root only supplies layout params and the new view is not added to
        // it.
        return ViewDataBinding.<AdIconOverlayBinding>inflateInternal(inflater, R.layout.layout_top_panel_ad_image, root, attachToRoot, component);
    }

    @NonNull
    public static AdIconOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdIconOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the view is inflated detached and
        // without parent layout params.
        return ViewDataBinding.<AdIconOverlayBinding>inflateInternal(inflater, R.layout.layout_top_panel_ad_image, null, false, component);
    }

    public static AdIconOverlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdIconOverlayBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view of layout_top_panel_ad_image instead of inflating a new
        // one, and casts the result to this type.
        return (AdIconOverlayBinding) bind(component, view, R.layout.layout_top_panel_ad_image);
    }
}
