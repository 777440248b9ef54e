/*
 * Holds typed references to the ticket info layout's root frame and its text view, and inflates
 * that layout through the data-binding library. The three-argument inflate passes the default
 * component to the overload that inflates the layout resource and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

public abstract class ItemTicketInfoBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final TextView ticketInfoText;

    /**
     * Both references are final and are set once by the subclass that finds them in the inflated
     * layout.
     */
    protected ItemTicketInfoBinding(Object component, View root, int index, FrameLayout rootFrame, TextView ticketInfoText) {
        super(component, root, index);
        this.rootFrame = rootFrame;
        this.ticketInfoText = ticketInfoText;
    }

    @NonNull
    public static ItemTicketInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTicketInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemTicketInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_ticket_info, root, attachToRoot, component);
    }
}
