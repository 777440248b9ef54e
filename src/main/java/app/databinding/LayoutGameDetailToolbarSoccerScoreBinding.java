/*
 * Typed binding for layout_game_detail_toolbar_soccer_score, the soccer score shown in the game
 * detail toolbar. It declares no view fields or variables, so callers reach its content through
 * the root view of the returned binding. Instances come only from the factories: inflate with or
 * without a parent, or bind on a view already built from this layout. The overloads without a
 * component forward to their siblings with DataBindingUtil's default component, ending in
 * ViewDataBinding.inflateInternal or the static bind.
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
 * The collapsed soccer score of the game detail toolbar.
 */
public abstract class LayoutGameDetailToolbarSoccerScoreBinding extends ViewDataBinding {
    protected LayoutGameDetailToolbarSoccerScoreBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LayoutGameDetailToolbarSoccerScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Leaves the parent and attach flag as given; true adds the toolbar score to root
        // immediately.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutGameDetailToolbarSoccerScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutGameDetailToolbarSoccerScoreBinding>inflateInternal(inflater, R.layout.layout_game_detail_toolbar_soccer_score, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutGameDetailToolbarSoccerScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutGameDetailToolbarSoccerScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent the toolbar score's XML layout params wait until the caller adds it
        // to a view group.
        return ViewDataBinding.<LayoutGameDetailToolbarSoccerScoreBinding>inflateInternal(inflater, R.layout.layout_game_detail_toolbar_soccer_score, null, false, component);
    }

    public static LayoutGameDetailToolbarSoccerScoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutGameDetailToolbarSoccerScoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails unless the view was inflated from
        // layout_game_detail_toolbar_soccer_score, because bind returns the binding type that
        // matches the view's own layout.
        return (LayoutGameDetailToolbarSoccerScoreBinding) bind(component, view, R.layout.layout_game_detail_toolbar_soccer_score);
    }
}
