/*
 * A horizontal layout that shows one tab menu entry as a text label over an icon, styled by
 * whether it is the current tab. The generated binding is attached in onFinishInflate, so the view
 * must come from XML inflation before bindMenu is called; the icon drawable is then looked up by
 * resource name at run time.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.tab;

import app.databinding.LayoutTabMenuItemBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TabMenu;

public class TabMenuItemView extends LinearLayout {

    /**
     * Stays null until onFinishInflate runs, which happens only when the view is inflated from a
     * layout, so bindMenu must not be called before that.
     */
    LayoutTabMenuItemBinding binding;

    public TabMenuItemView(Context context) {
        super(context);
    }

    public TabMenuItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabMenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the drawable name as "icon_" plus the given name and resolves it in this app's
     * package; for a name "x" it looks up icon_x, and getIdentifier returns 0 when no drawable of
     * that name exists.
     */
    private int getIconResId(String name) {
        String resName = "icon_" + name;
        return getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
    }


    public void bindMenu(TabMenu menu, boolean isCurrent) {
        binding.label.setText(menu.getTitle());
        // The current tab gets the red label colour and the "_current" icon variant, so an icon
        // name "x" loads icon_x_current; any other tab gets the gray label and plain icon_x.
        if (isCurrent) {
            binding.label.setTextColor(ContextCompat.getColor(getContext(), R.color.current_red));
            binding.icon.setImageResource(getIconResId(menu.getIconName() + "_current"));
        } else {
            binding.label.setTextColor(ContextCompat.getColor(getContext(), R.color.menu_title_gray));
            binding.icon.setImageResource(getIconResId(menu.getIconName()));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = LayoutTabMenuItemBinding.bind(this);
    }
}
