/*
 * Holds typed references to a tabbed pager screen: an included toolbar binding, a relative root, a
 * linear container, the pager and its tab strip, two side images and a frame container. It only
 * stores what a subclass passes in. All eight fields are final and annotated non-null, so each
 * reference is fixed once the binding is built.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsPagerBinding extends ViewDataBinding {

    /**
     * The toolbar is a nested binding rather than a view, which gives access to the included
     * layout's own fields.
     */
    @NonNull
    public final ToolbarIncludeBinding toolbar;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final LinearLayout linearContainer;
    @NonNull
    public final RelativeLayout relativeRoot;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager pager;

    protected TabsPagerBinding(Object component, View root, int index, ToolbarIncludeBinding toolbar, RelativeLayout relativeRoot, LinearLayout linearContainer, ViewPager pager, TabLayout tabs, ImageView imageLeft, ImageView imageRight, FrameLayout frameContainer) {
        super(component, root, index);
        this.toolbar = toolbar;
        this.relativeRoot = relativeRoot;
        this.linearContainer = linearContainer;
        this.pager = pager;
        this.tabs = tabs;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.frameContainer = frameContainer;
    }
}
