/*
 * Holds a single content text view and a bindable pickup game item field that subclasses set. The
 * view reference is final and fixed at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupGameItem;

public abstract class TextItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView contentText;
    @Bindable
    protected PickupGameItem item;

    protected TextItemBinding(Object component, View root, int index, TextView contentText) {
        super(component, root, index);
        this.contentText = contentText;
    }
}
