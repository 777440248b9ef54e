/*
 * Base binding for a match-list header: it keeps the icon image, link button and subtitle
 * container, which a subclass locates and passes in, plus the bindable MatchListHeader item.
 * Subclasses implement setItem and decide how the item's fields reach these views, as
 * ItemDetailBinding does.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ad.MatchListHeader;

public abstract class MatchListHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final Button button;
    @NonNull
    public final LinearLayout container;
    /**
     * Written by the subclass's setItem and read once per executeBindings pass.
     */
    @Bindable
    protected MatchListHeader item;
    protected MatchListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , Button button
        , LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.button = button;
        this.container = container;
    }
    public abstract void setItem(@Nullable MatchListHeader item);
}
