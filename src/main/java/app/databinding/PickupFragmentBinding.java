/*
 * Abstract binding for the fragment_pickup layout, exposing its root FrameLayout, the included
 * loading layout's binding, the RecyclerView and the SwipeRefreshLayout as public final fields.
 * The constructor stores those views. The three-argument inflate adds the default binding
 * component, and the deprecated four-argument form inflates fragment_pickup through
 * ViewDataBinding.inflateInternal and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.sports.sportsnavi.R;

public abstract class PickupFragmentBinding extends ViewDataBinding {
    /**
     * The root view of the layout; the concrete binding clears its tag in its constructor.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LoadingLayoutBinding loadingBinding;
    @NonNull
    public final RecyclerView pickupRecyclerView;
    @NonNull
    public final SwipeRefreshLayout pickupSwipeRefresh;

    /**
     * Arguments arrive as container, loading binding, recycler view, swipe refresh, and a subclass
     * must pass them in that order.
     */
    protected PickupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, LoadingLayoutBinding loadingBinding, RecyclerView pickupRecyclerView, SwipeRefreshLayout pickupSwipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.loadingBinding = loadingBinding;
        this.pickupRecyclerView = pickupRecyclerView;
        this.pickupSwipeRefresh = pickupSwipeRefresh;
    }

    @NonNull
    public static PickupFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PickupFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PickupFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pickup, root, attachToRoot, component);
    }
}
