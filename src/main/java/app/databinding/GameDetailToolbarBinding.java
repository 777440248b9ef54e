/*
 * Exposes the title TextView of a general game-detail toolbar layout and a bindable
 * GameStatusBanner view model, whose setter a subclass implements. Its inflate helpers always
 * inflate with no parent and without attaching, so the caller must add the returned root view to a
 * hierarchy itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ad.GameStatusBanner;

public abstract class GameDetailToolbarBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @Bindable
    protected GameStatusBanner viewModel;
    protected GameDetailToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }
    public abstract void setViewModel(@Nullable GameStatusBanner viewModel);

    @NonNull
    public static GameDetailToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component, so most callers need only the inflater.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GameDetailToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attach set to false, the layout's root gets no parent layout
        // params at inflation time.
        return (GameDetailToolbarBinding) ViewDataBinding.<GameDetailToolbarBinding>inflateInternal(inflater, jp.co.weltalin.android.sports.sportsnavi.R.layout.layout_game_detail_toolbar_general, null, false, bindingComponent);
    }
}
