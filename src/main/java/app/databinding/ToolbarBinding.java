/*
 * Holds typed references to a toolbar layout: left and right icons, a frame container and a custom
 * toolbar view. The constructor assigns the one container frame to two fields, so changes made
 * through either field show in both.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.PropergationEventToolbar;

public abstract class ToolbarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconLeft;
    @NonNull
    public final FrameLayout container;
    /**
     * The same header score area as container, under the name AppBarOffsetListener uses.
     */
    @NonNull
    public final FrameLayout headerView;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final PropergationEventToolbar eventToolbar;

    /**
     * Subclasses pass in four views. Nothing here binds data, so the fields are fixed references
     * only.
     */
    protected ToolbarBinding(Object component, View root, int index, ImageView iconLeft, FrameLayout container, ImageView iconRight, PropergationEventToolbar eventToolbar) {
        super(component, root, index);
        this.iconLeft = iconLeft;
        this.container = container;
        this.headerView = container;
        this.iconRight = iconRight;
        this.eventToolbar = eventToolbar;
    }
}
